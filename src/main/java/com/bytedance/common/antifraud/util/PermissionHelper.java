/*
 * Checks one permission against this process's pid and uid, giving false for null arguments or any
 * thrown error; setDebug turns on a debug log line for each missing permission.
 */
package com.bytedance.common.antifraud.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.util.Log;

/**
 * Whether this app holds a permission (what the collectors check before reading device facts).
 */
public class PermissionHelper {
    /**
     * Volatile so that a flag set on one thread is seen by collectors checking on another.
     */
    private static volatile boolean debug;

    private PermissionHelper() {
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static boolean hasPermission(Context context, String permission) {
        if (context == null || permission == null) {
            return false;
        }
        try {
            boolean granted = context.checkPermission(permission, Process.myPid(), Process.myUid())
                    == PackageManager.PERMISSION_GRANTED;
            if (debug && !granted) {
                Log.d("AntiFraud", "permission missing: " + permission);
            }
            return granted;
        } catch (Throwable t) {
            return false;
        }
    }
}
