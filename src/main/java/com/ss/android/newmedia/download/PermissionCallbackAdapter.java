/*
 * Adapts PermissionsManager's result listener to the download library's PermissionRequestCallback,
 * and DownloadPermissionConfig.requestPermissions creates one for each request. Grants and denials
 * are forwarded to the wrapped callback when it is non-null and are dropped otherwise.
 */
package com.ss.android.newmedia.download;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.permission.PermissionsResultListener;
import com.ss.android.download.api.config.PermissionRequestCallback;

public class PermissionCallbackAdapter extends PermissionsResultListener {
    public static ChangeQuickRedirect quickRedirect;
    final PermissionRequestCallback callback;
    final DownloadPermissionConfig owner;

    PermissionCallbackAdapter(DownloadPermissionConfig owner, PermissionRequestCallback config) {
        this.owner = owner;
        this.callback = config;
    }

    @Override
    public void onGranted() {
        // As in the rest of this package, a redirect in quickRedirect replaces the forwarding
        // body.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18968, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18968, new Class[0], Void.TYPE);
        } else if (this.callback != null) {
            this.callback.onGranted();
        }
    }

    @Override
    public void onDenied(String permission) {
        // The name of the denied permission is passed through unchanged, while a grant carries no
        // name.
        if (PatchProxy.isSupport(new Object[]{permission}, this, quickRedirect, false, 18969, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{permission}, this, quickRedirect, false, 18969, new Class[]{String.class}, Void.TYPE);
        } else if (this.callback != null) {
            this.callback.onDenied(permission);
        }
    }
}
