package com.ss.android.common.applog;

/**
 * The app's event logger (com.ss.android.common.event.EventLogger2) under the name that some
 * callers import; it adds nothing.
 */
public class EventV3Logger extends com.ss.android.common.event.EventLogger2 {
    protected EventV3Logger() {
    }
}
