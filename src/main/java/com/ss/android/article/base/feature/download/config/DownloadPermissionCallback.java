/*
 * Adapts a result from the app's PermissionsManager back to the SDK's PermissionCallback.
 * DownloadPermissionHandler.requestPermissions wraps the SDK callback in this class. Each grant or
 * denial is passed on unchanged, and a null SDK callback makes both a no-op.
 */
package com.ss.android.article.base.feature.download.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.permission.PermissionResultAction;
import com.ss.android.download.api.config.PermissionCallback;

public class DownloadPermissionCallback extends PermissionResultAction {
    public static ChangeQuickRedirect quickRedirect;
    final PermissionCallback callback;
    final DownloadPermissionHandler handler;

    DownloadPermissionCallback(DownloadPermissionHandler handler, PermissionCallback callback) {
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void onGranted() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 9032, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 9032, new Class[0], Void.TYPE);
        } else if (this.callback != null) {
            this.callback.onGranted();
        }
    }

    @Override
    public void onDenied(String permission) {
        if (PatchProxy.isSupport(new Object[]{permission}, this, quickRedirect, false, 9033, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{permission}, this, quickRedirect, false, 9033, new Class[]{String.class}, Void.TYPE);
        } else if (this.callback != null) {
            // The denied permission name is passed through exactly as it was received.
            this.callback.onDenied(permission);
        }
    }
}
