package com.ss.android.lockscreen.wrapper.guide;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.ss.android.common.util.AppInstallUtils;

/**
 * Opens the system screen where this app's overlay (floating window) permission is switched on,
 * or its app details page where no such screen exists.
 */
public class PermissionSettingsHelper {

    /** True when a settings screen was opened. */
    public static boolean openPermissionSettings(Context context) {
        Uri packageUri = Uri.parse("package:" + context.getPackageName());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && AppInstallUtils.tryStartIntent(context, new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageUri))) {
            return true;
        }
        return AppInstallUtils.tryStartIntent(context, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri));
    }
}
