package com.ss.android.common.app.permission;

/**
 * A {@link PermissionCallback} told through onGranted() once all permissions are granted and
 * through onDenied(permission) on the first denial.
 */
public abstract class PermissionResultAction extends PermissionCallback {
    public abstract void onGranted();

    public abstract void onDenied(String permission);

    @Override
    public void onAllGranted() {
        onGranted();
    }

    @Override
    public void onPermissionDenied(String permission) {
        onDenied(permission);
    }
}
