/*
 * Debug logging that depends on the system log level of the DownloadLib tag; each message is
 * written under the caller's own tag.
 */
package com.ss.android.downloadlib.util;

/**
 * Debug log of the download lib.
 */
public class Logger {
    private static final String TAG = "DownloadLib";

    public static boolean isDebug() {
        // Checked on every call, so changing the tag's level takes effect without a restart.
        return android.util.Log.isLoggable(TAG, android.util.Log.DEBUG);
    }

    public static boolean isDebugEnabled() {
        return isDebug();
    }

    public static void debug(String tag, String message) {
        if (isDebug()) {
            android.util.Log.d(tag, message);
        }
    }

    public static void debug(String tag, String message, Throwable throwable) {
        if (isDebug()) {
            android.util.Log.d(tag, message, throwable);
        }
    }
}
