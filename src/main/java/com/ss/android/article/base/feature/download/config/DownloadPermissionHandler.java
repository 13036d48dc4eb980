/*
 * Acts as the SDK's PermissionChecker and delegates both checks and requests to the app-wide
 * PermissionsManager singleton. A request's outcome comes back through a
 * DownloadPermissionCallback, which forwards it to the SDK's callback.
 */
package com.ss.android.article.base.feature.download.config;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.permission.PermissionsManager;
import com.ss.android.download.api.config.PermissionCallback;
import com.ss.android.download.api.config.PermissionChecker;

public final class DownloadPermissionHandler implements PermissionChecker {
    public static ChangeQuickRedirect quickRedirect;

    DownloadPermissionHandler() {
    }

    @Override
    public boolean hasPermission(@Nullable Context context, @NonNull String permission) {
        if (PatchProxy.isSupport(new Object[]{context, permission}, this, quickRedirect, false, 9031, new Class[]{Context.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, permission}, this, quickRedirect, false, 9031, new Class[]{Context.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        // Answers directly from the manager and passes the context as received, even when it is
        // null.
        return PermissionsManager.getInstance().hasPermission(context, permission);
    }

    @Override
    public void requestPermissions(@Nullable Activity activity, @NonNull String[] permissions, PermissionCallback callback) {
        if (PatchProxy.isSupport(new Object[]{activity, permissions, callback}, this, quickRedirect, false, 9030, new Class[]{Activity.class, String[].class, PermissionCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, permissions, callback}, this, quickRedirect, false, 9030, new Class[]{Activity.class, String[].class, PermissionCallback.class}, Void.TYPE);
        } else {
            // The SDK callback is wrapped rather than passed directly because PermissionsManager
            // takes a PermissionResultAction. This handler is handed along with it.
            PermissionsManager.getInstance().requestPermissions(activity, permissions, new DownloadPermissionCallback(this, callback));
        }
    }
}
