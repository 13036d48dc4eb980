package com.ss.android.common.event;

/**
 * The same event logger as EventLogger2, under the name that part of the code imports.
 */
public class EventLogger extends EventLogger2 {
    protected EventLogger() {
    }
}
