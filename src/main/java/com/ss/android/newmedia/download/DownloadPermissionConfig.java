/*
 * Permission checker that DownloadHelper.initDownloader gives to the download manager. The shared
 * PermissionsManager answers both checks and requests, and request results come back through a
 * PermissionCallbackAdapter that wraps the caller's callback.
 */
package com.ss.android.newmedia.download;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.permission.PermissionsManager;
import com.ss.android.download.api.config.DownloadPermissionChecker;
import com.ss.android.download.api.config.PermissionRequestCallback;

public final class DownloadPermissionConfig implements DownloadPermissionChecker {
    public static ChangeQuickRedirect quickRedirect;

    DownloadPermissionConfig() {
    }

    @Override
    public void requestPermissions(@Nullable Activity activity, @NonNull String[] permissions, PermissionRequestCallback callback) {
        // When quickRedirect redirects this method, accessDispatch handles the request and
        // PermissionsManager is not called.
        if (PatchProxy.isSupport(new Object[]{activity, permissions, callback}, this, quickRedirect, false, 18966, new Class[]{Activity.class, String[].class, PermissionRequestCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, permissions, callback}, this, quickRedirect, false, 18966, new Class[]{Activity.class, String[].class, PermissionRequestCallback.class}, Void.TYPE);
        } else {
            // The activity, which may be null per its annotation, and the permission array are
            // passed on unchanged. The callback is wrapped so that PermissionsManager's
            // result-listener calls reach the download library's callback type.
            PermissionsManager.getInstance().requestPermissions(activity, permissions, new PermissionCallbackAdapter(this, callback));
        }
    }

    @Override
    public boolean hasPermission(@Nullable Context context, @NonNull String permission) {
        if (PatchProxy.isSupport(new Object[]{context, permission}, this, quickRedirect, false, 18967, new Class[]{Context.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, permission}, this, quickRedirect, false, 18967, new Class[]{Context.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        // The answer comes directly from PermissionsManager for the given context and permission
        // name, and the context may be null per its annotation.
        return PermissionsManager.getInstance().hasPermission(context, permission);
    }
}
