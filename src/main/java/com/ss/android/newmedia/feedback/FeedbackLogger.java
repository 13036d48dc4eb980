package com.ss.android.newmedia.feedback;

/**
 * The feedback module's log, flushed when the app exits (AppExitController.flushLogs, before
 * AppLog.onQuit). Nothing in the sources records into it, so there is never anything pending and
 * flush has nothing to write.
 */
public class FeedbackLogger {
    private FeedbackLogger() {
    }

    public static void flush() {
    }
}
