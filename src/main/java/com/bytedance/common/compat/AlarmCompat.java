package com.bytedance.common.compat;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.os.Build;

/**
 * Sets an alarm that fires at the given time also while the device idles (where the system allows it).
 */
public class AlarmCompat {
    public static void set(AlarmManager manager, int type, long triggerAtMillis, PendingIntent operation) {
        if (manager == null || operation == null) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                manager.setAndAllowWhileIdle(type, triggerAtMillis, operation);
            } else {
                manager.set(type, triggerAtMillis, operation);
            }
        } catch (Throwable ignored) {
            // the alarm service refused (too many alarms); the caller schedules again later
        }
    }
}
