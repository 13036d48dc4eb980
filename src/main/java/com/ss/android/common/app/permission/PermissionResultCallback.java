package com.ss.android.common.app.permission;

/**
 * A {@link PermissionCallback} told through onPermissionGranted() once all permissions are granted.
 */
public abstract class PermissionResultCallback extends PermissionCallback {
    public abstract void onPermissionGranted();

    @Override
    public void onAllGranted() {
        onPermissionGranted();
    }
}
