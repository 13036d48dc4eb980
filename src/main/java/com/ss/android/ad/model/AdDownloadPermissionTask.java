/*
 * Starts an AdDownloadHandler's download once storage permission is granted. It reads adUrl,
 * referrer and context from that handler at grant time and sends the payload the handler built; a
 * denial does nothing, so neither the download nor any further event follows.
 */
package com.ss.android.ad.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.AdServiceProxy;
import com.ss.android.common.app.permission.PermissionCallback;

import org.json.JSONObject;

public class AdDownloadPermissionTask extends PermissionCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final AdDownloadHandler handler;
    final JSONObject extJson;

    AdDownloadPermissionTask(AdDownloadHandler handler, JSONObject extJson) {
        this.handler = handler;
        this.extJson = extJson;
    }

    @Override
    public void onAllGranted() {
        // If PatchProxy reports a patch, it runs instead of the download call.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5480, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5480, new Class[0], Void.TYPE);
        } else {
            // This is the same call, with the same flags, that a device below API 23 makes
            // directly in AdDownloadHandler.onPositive.
            AdServiceProxy.getInstance().logAdEvent(handler.adUrl, handler.referrer,
                    handler.context, true, true, true, false, this.extJson);
        }
    }

    @Override
    public void onPermissionDenied(String permission) {
    }
}
