package com.ss.android.common.callback;

/**
 * The app's callback center under the name that some callers import, with the other names of
 * register, unregister and dispatch.
 */
public class AnalyticsLogger extends com.ss.android.common.analytics.AnalyticsLogger {
    protected AnalyticsLogger() {
    }

    public static void addCallback(EventKey key, com.ss.android.common.event.EventListener listener) {
        register(key, listener);
    }

    public static void registerCallback(EventKey key, com.ss.android.common.event.EventListener listener) {
        register(key, listener);
    }

    /** Registers the listener unless it is already registered under the key. */
    public static void updateCallback(EventKey key, com.ss.android.common.event.EventListener listener) {
        if (!isRegistered(key, listener)) {
            register(key, listener);
        }
    }

    public static void removeCallback(EventKey key, com.ss.android.common.event.EventListener listener) {
        unregister(key, listener);
    }

    public static void notifyCallback(EventKey key, Object... params) {
        dispatch(key, params);
    }

    public static void notifyListeners(EventKey key, Object... params) {
        dispatch(key, params);
    }
}
