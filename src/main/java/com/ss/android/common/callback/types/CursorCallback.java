package com.ss.android.common.callback.types;

import com.ss.android.common.analytics.AnalyticsLogger;

/**
 * A key of the app's callback center ({@link AnalyticsLogger.CursorCallback}) as a top-level name.
 */
public class CursorCallback extends AnalyticsLogger.CursorCallback {
    public CursorCallback(String name) {
        super(name);
    }
}
