package com.ss.android.event;

import java.util.Map;

/**
 * Takes the events of the event module: a category and its parameters.
 */
public interface EventReportCallback {
    void report(String category, Map<String, Object> params);
}
