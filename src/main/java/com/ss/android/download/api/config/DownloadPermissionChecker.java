/*
 * Lets the app check one permission and ask the user for several, answering through
 * PermissionRequestCallback.
 */
package com.ss.android.download.api.config;

import android.app.Activity;
import android.content.Context;

public interface DownloadPermissionChecker {
    boolean hasPermission(Context context, String permission);

    void requestPermissions(Activity activity, String[] permissions, PermissionRequestCallback callback);
}
