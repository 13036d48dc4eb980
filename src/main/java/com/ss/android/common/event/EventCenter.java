package com.ss.android.common.event;

/**
 * The app's callback center (AnalyticsLogger) under the name that some callers import.
 */
public class EventCenter extends AnalyticsLogger {
}
