/*
 * Starts the download for an AdInstallClickListener once storage permission is granted, sending
 * the payload that listener built. A denial does nothing.
 */
package com.ss.android.ad.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.AdServiceProxy;
import com.ss.android.common.app.permission.PermissionCallback;

import org.json.JSONObject;

public class AdInstallPermissionTask extends PermissionCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final AdInstallClickListener listener;
    final JSONObject extJson;

    AdInstallPermissionTask(AdInstallClickListener listener, JSONObject extJson) {
        this.listener = listener;
        this.extJson = extJson;
    }

    @Override
    public void onAllGranted() {
        // If PatchProxy reports a patch, it runs instead of the call below.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5486, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5486, new Class[0], Void.TYPE);
        } else {
            // downloadUrl and appName are read through the listener's model when permission is
            // granted, while extJson was built at click time. If the model changes in between, the
            // url in the payload and the one passed here can differ.
            AdServiceProxy.getInstance().logAdEvent(this.listener.adModel.downloadUrl, this.listener.adModel.appName, this.listener.context, true, true, true, false, this.extJson);
        }
    }

    @Override
    public void onPermissionDenied(String permission) {

    }
}
