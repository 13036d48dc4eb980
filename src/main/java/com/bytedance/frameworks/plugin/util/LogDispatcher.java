package com.bytedance.frameworks.plugin.util;

import android.util.Log;

/** The plugin framework's log, under the tag "Mira" (or the tag given). */
public class LogDispatcher {
    private static final String TAG = "Mira";

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void warn(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void warnWithDetail(String message, String detail) {
        Log.w(TAG, message + " " + detail);
    }

    public static void error(String message, Throwable throwable) {
        Log.e(TAG, String.valueOf(message), throwable);
    }

    public static void errorWithTag(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }

    public static void logError(String message, Throwable throwable) {
        error(message, throwable);
    }
}
