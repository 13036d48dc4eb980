/*
 * Filters messages sent to Android's Log by one process-wide threshold held in logLevel. Each
 * output method writes only when the message is non-null and the threshold is at or below that
 * method's level, so raising the threshold with setLogLevel silences the lower levels.
 */
package com.ss.android.ad.splash.utils;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Logger {

    public static ChangeQuickRedirect quickRedirect;

    /**
     * Starts at VERBOSE, the lowest Android priority, so all four output methods print until
     * setLogLevel raises it.
     */
    static int logLevel = Log.VERBOSE;

    /**
     * Unlike the other methods it has no PatchProxy redirect check; passing Log.INFO suppresses
     * verbose and debug output while info and error still print.
     */
    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void verbose(String tag, String msg) {
        if (PatchProxy.isSupport(new Object[]{tag, msg}, null, quickRedirect, true, 5862, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, msg}, null, quickRedirect, true, 5862, new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        if ((msg != null) && (logLevel <= Log.VERBOSE)) {
            Log.v(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (PatchProxy.isSupport(new Object[]{tag, msg}, null, quickRedirect, true, 5865, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, msg}, null, quickRedirect, true, 5865, new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        if ((msg != null) && (logLevel <= Log.DEBUG)) {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (PatchProxy.isSupport(new Object[]{tag, msg}, null, quickRedirect, true, 5868, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, msg}, null, quickRedirect, true, 5868, new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        if ((msg != null) && (logLevel <= Log.INFO)) {
            Log.i(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (PatchProxy.isSupport(new Object[]{tag, msg}, null, quickRedirect, true, 5874, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, msg}, null, quickRedirect, true, 5874, new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        // Error output is suppressed only when the threshold is set above Log.ERROR, for example
        // to Log.ASSERT.
        if ((msg != null) && (logLevel <= Log.ERROR)) {
            Log.e(tag, msg);
        }
    }
}
