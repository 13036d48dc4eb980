/*
 * Reports a permission request's outcome: granted, or the name of the permission that was denied.
 */
package com.ss.android.download.api.config;

public interface PermissionRequestCallback {
    void onGranted();

    void onDenied(String permission);
}
