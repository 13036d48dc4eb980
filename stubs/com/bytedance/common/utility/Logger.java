// Replaces com.bytedance.common.utility.Logger of the maker's utility library (not served by any
// registry): the called members only, writing to android.util.Log at or above the set level.
package com.bytedance.common.utility;

import android.util.Log;

public class Logger {
    private static final String TAG = "Logger";
    private static volatile int level = Log.WARN;

    public static void setLogLevel(int logLevel) {
        level = logLevel;
    }

    public static boolean isLoggable(int priority) {
        return priority >= level;
    }

    public static boolean debug() {
        return isLoggable(Log.DEBUG);
    }

    public static boolean isDebug() {
        return debug();
    }

    public static boolean isDebugEnabled() {
        return debug();
    }

    public static boolean isEnabled() {
        return debug();
    }

    public static boolean isLoggable() {
        return debug();
    }

    private static void write(int priority, String tag, String msg, Throwable t) {
        if (!isLoggable(priority)) {
            return;
        }
        String text = msg == null ? "" : msg;
        if (t != null) {
            text = text + '\n' + Log.getStackTraceString(t);
        }
        Log.println(priority, tag == null ? TAG : tag, text);
    }

    public static void v(String tag, String msg) {
        write(Log.VERBOSE, tag, msg, null);
    }

    public static void verbose(String tag, String msg) {
        v(tag, msg);
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public static void d(String tag, String msg, Throwable t) {
        write(Log.DEBUG, tag, msg, t);
    }

    public static void debug(String msg) {
        d(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String msg) {
        d(TAG, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String tag, String msg, Throwable t) {
        d(tag, msg, t);
    }

    public static void i(String tag, String msg) {
        write(Log.INFO, tag, msg, null);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void info(String tag, String msg, Throwable t) {
        write(Log.INFO, tag, msg, t);
    }

    public static void w(String tag, String msg) {
        write(Log.WARN, tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable t) {
        write(Log.WARN, tag, msg, t);
    }

    public static void warn(String msg) {
        w(TAG, msg);
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    public static void warn(String tag, String msg, Throwable t) {
        w(tag, msg, t);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        write(Log.ERROR, tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable t) {
        write(Log.ERROR, tag, msg, t);
    }

    public static void error(String msg) {
        e(TAG, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        e(tag, msg, t);
    }

    public static void error(Throwable t) {
        e(TAG, null, t);
    }

    public static void logError(String tag, String msg) {
        e(tag, msg);
    }

    public static void logError(Throwable t) {
        e(TAG, null, t);
    }

    public static void logException(Throwable t) {
        w(TAG, null, t);
    }

    public static void logException(String tag, String msg, Throwable t) {
        w(tag, msg, t);
    }

    public static void logThrowable(Throwable t) {
        w(TAG, null, t);
    }

    public static void logThrowable(String tag, String msg, Throwable t) {
        w(tag, msg, t);
    }

    public static void throwable(Throwable t) {
        w(TAG, null, t);
    }

    public static void throwException(Throwable t) {
        w(TAG, null, t);
    }
}
