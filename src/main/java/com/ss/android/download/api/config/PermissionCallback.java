/*
 * Tells the result of a permission request: granted, or the name of a denied permission.
 */
package com.ss.android.download.api.config;

public interface PermissionCallback {
    void onGranted();

    void onDenied(String permission);
}
