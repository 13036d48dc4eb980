package com.ss.android.common.log;

/**
 * The app's event logger (com.ss.android.common.event.EventLogger2) under the name that some
 * callers import; it adds nothing.
 */
public class ContextEventLogger extends com.ss.android.common.event.EventLogger2 {
    protected ContextEventLogger() {
    }
}
