/*
 * Runnable that delivers a permission result without any system prompt. It reads the current grant
 * state of each requested permission from PackageManager and passes those values to the activity's
 * onRequestPermissionsResult, together with the original request code. PermissionChecker posts it
 * to the main looper before Android M, so the result arrives on the main thread, as it would after
 * a prompt.
 */
package com.ss.android.common.app.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Reports the current grant state of the given permissions to the activity's
 * {@link Activity#onRequestPermissionsResult(int, String[], int[])}.
 */
public final class PermissionResultDispatcher implements Runnable {
    public static ChangeQuickRedirect redirector;
    final String[] permissions;
    final Activity activity;
    final int requestCode;

    PermissionResultDispatcher(String[] permissions, Activity activity, int requestCode) {
        this.permissions = permissions;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public void run() {
        if (PatchProxy.isSupport(
                    new Object[0], this, redirector, false, 14189, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, redirector, false, 14189, new Class[0],
                        void.class);
            } else {
            int[] grantResults = new int[permissions.length];
            PackageManager packageManager = activity.getPackageManager();
            String packageName = activity.getPackageName();
            int permissionCount = permissions.length;

            for (int i = 0; i < permissionCount; ++i) {
                // Each entry is 0 for granted or -1 for denied, the same values onPermissionResult
                // tests.
                grantResults[i] = packageManager.checkPermission(permissions[i], packageName);
            }

            // The permissions array is passed on as given, so its positions line up with
            // grantResults.
            activity.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
