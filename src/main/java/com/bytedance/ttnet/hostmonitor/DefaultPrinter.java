/*
 * Implements the host monitor's Logger.Printer by forwarding each call to android.util.Log at the
 * matching level. debug maps to d, info to i, and both error forms to e, with the throwable kept
 * when given.
 */
package com.bytedance.ttnet.hostmonitor;

import android.util.Log;

/**
 * Prints the host monitor's log lines to the Android log.
 */
public class DefaultPrinter implements Logger.Printer {
    @Override
    public void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    @Override
    public void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    @Override
    public void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    @Override
    public void error(String tag, String msg, Throwable ex) {
        Log.e(tag, msg, ex);
    }
}
