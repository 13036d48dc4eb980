package com.bytedance.article.common.monitor;

import android.util.Log;

import com.bytedance.common.utility.Logger;
import com.bytedance.framwork.core.monitor.MonitorReporter;

import org.json.JSONObject;

/**
 * Reports a caught exception, or a state the code should never reach, to the monitor as an
 * "exception" log (message, stack and thread); the monitor uploads it with its other logs.
 */
public class ExceptionReporter {
    private static final String TAG = "ExceptionReporter";

    public static void report(Throwable throwable) {
        if (throwable != null) {
            send(throwable.toString(), throwable);
        }
    }

    /** A message at the point of the call; the stack tells where it came from. */
    public static void report(String message) {
        send(message, new Throwable(message));
    }

    public static void reportException(Throwable throwable) {
        report(throwable);
    }

    public static void reportThrowable(Throwable throwable) {
        report(throwable);
    }

    public static void reportMessage(String message) {
        report(message);
    }

    public static void reportError(String message) {
        report(message);
    }

    /** Reports when the condition does not hold; returns the condition. */
    public static boolean checkTrue(boolean condition) {
        if (!condition) {
            report("checkTrue failed");
        }
        return condition;
    }

    private static void send(String message, Throwable throwable) {
        Logger.w(TAG, message);
        try {
            JSONObject log = new JSONObject();
            log.put("message", message);
            log.put("stack", Log.getStackTraceString(throwable));
            log.put("thread", Thread.currentThread().getName());
            MonitorReporter.recordLog("exception", log);
        } catch (Exception ignored) {
        }
    }
}
