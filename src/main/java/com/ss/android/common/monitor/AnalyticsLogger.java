package com.ss.android.common.monitor;

/**
 * The app's callback center under the name that some callers import; setState tells the listeners
 * of a key its new state.
 */
public class AnalyticsLogger extends com.ss.android.common.analytics.AnalyticsLogger {
    protected AnalyticsLogger() {
    }

    public static void setState(EventKey key, Object... params) {
        dispatch(key, params);
    }
}
