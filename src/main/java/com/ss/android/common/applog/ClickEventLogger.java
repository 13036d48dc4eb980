package com.ss.android.common.applog;

/**
 * The app's event logger (com.ss.android.common.event.EventLogger2) under the name that some
 * callers import; it adds nothing.
 */
public class ClickEventLogger extends com.ss.android.common.event.EventLogger2 {
    protected ClickEventLogger() {
    }
}
