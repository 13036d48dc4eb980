/*
 * Checks one permission and requests several from an Activity, reporting through
 * PermissionCallback rather than PermissionRequestCallback.
 */
package com.ss.android.download.api.config;

import android.app.Activity;
import android.content.Context;

public interface PermissionChecker {
    boolean hasPermission(Context context, String str);

    void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback);
}
