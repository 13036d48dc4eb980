/*
 * Told either that the permissions were granted or which permission was denied.
 */
package com.bytedance.polaris.depend;

public interface PermissionResultListener {
    void onGranted();

    void onDenied(String permission);
}
