package com.ss.android.article.base.utils;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * Whether the system lets this app post notifications (AppData.shouldShowPushGuide asks the
 * user to turn them on when they are off).
 */
public final class NotificationUtils {
    /** The user has turned this app's notifications off. */
    public static final int STATUS_DISABLED = 0;
    public static final int STATUS_ENABLED = 1;
    /** The system cannot tell (before Android 7.0). */
    public static final int STATUS_UNKNOWN = 2;

    private NotificationUtils() {
    }

    public static int getStatus(Context context) {
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return STATUS_UNKNOWN;
        }
        try {
            NotificationManager manager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager == null) {
                return STATUS_UNKNOWN;
            }
            return manager.areNotificationsEnabled() ? STATUS_ENABLED : STATUS_DISABLED;
        } catch (Exception e) {
            return STATUS_UNKNOWN;
        }
    }
}
