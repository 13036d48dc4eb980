/*
 * Forwards each call unchanged to AlarmCompat.set, so null handling and the choice by API level
 * stay the same.
 */
package com.bytedance.common.compat;

import android.app.AlarmManager;
import android.app.PendingIntent;

/**
 * Second name of {@link AlarmCompat}.
 */
public class AlarmScheduler {
    public static void setAlarm(AlarmManager manager, int type, long triggerAtMillis, PendingIntent operation) {
        AlarmCompat.set(manager, type, triggerAtMillis, operation);
    }
}
