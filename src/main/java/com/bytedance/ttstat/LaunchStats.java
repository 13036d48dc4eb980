package com.bytedance.ttstat;

import android.os.SystemClock;

/**
 * Launch facts beside the timers: when the splash screen asked for permissions (the system dialog
 * holds the launch up from then on).
 */
public class LaunchStats {
    private static volatile long permissionRequestTime;

    private LaunchStats() {
    }

    public static void onRequestPermission() {
        permissionRequestTime = SystemClock.uptimeMillis();
    }
}
