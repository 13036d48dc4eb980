/*
 * A permission callback that passes a tag, a label, a context and a payload to
 * AdServiceProxy.logAdEvent once every requested permission is granted. It uses the same flags as
 * the download permission tasks, and a denial does nothing. All values are fixed in the
 * constructor, so the call uses what was captured when the request was made.
 */
package com.ss.android.ad.model;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.AdServiceProxy;
import com.ss.android.common.app.permission.PermissionCallback;

import org.json.JSONObject;

public final class AdOpenTask extends PermissionCallback {
    // Hot-patch redirect used by Robust
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * adTag is the first argument to logAdEvent, the slot AdDownloadHandler fills with a url, and
     * adLabel is the second.
     */
    final String adTag;
    final String adLabel;
    final Context context;
    final JSONObject extJson;

    AdOpenTask(String adTag, String adLabel, Context context, JSONObject extJson) {
        this.adTag = adTag;
        this.adLabel = adLabel;
        this.context = context;
        this.extJson = extJson;
    }

    @Override
    public void onAllGranted() {
        // If PatchProxy reports a patch, the patch runs instead of the call.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5476, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5476, new Class[0], Void.TYPE);
        } else {
            AdServiceProxy.getInstance().logAdEvent(this.adTag, this.adLabel, this.context, true, true, true, false, this.extJson);
        }
    }

    @Override
    public void onPermissionDenied(String permission) {
    }
}
