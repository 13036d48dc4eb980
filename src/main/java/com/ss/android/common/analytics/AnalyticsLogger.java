package com.ss.android.common.analytics;

/**
 * The app's callback center ({@link com.ss.android.common.event.AnalyticsLogger}) under the name
 * that some callers import, with its key types and the other names of dispatch.
 */
public class AnalyticsLogger extends com.ss.android.common.event.AnalyticsLogger {
    protected AnalyticsLogger() {
    }

    /** A key whose dispatches the listeners tell apart by the key object itself. */
    public static class CallbackType extends EventType {
        public CallbackType(String name) {
            super(name);
        }
    }

    /** A key that checks the params of a dispatch through {@link #acceptsEvent}. */
    public static class CursorCallback extends CallbackType {
        public CursorCallback(String name) {
            super(name);
        }

        @Override
        public boolean isValid(Object... params) {
            return acceptsEvent(params);
        }

        /** Whether a dispatch with these params reaches the listeners; any params by default. */
        public boolean acceptsEvent(Object... params) {
            return true;
        }

        /** Whether params holds exactly count values of the given types, in order. */
        public static boolean hasArgTypes(Object[] params, int count, Class... types) {
            return matchesTypes(params, count, types);
        }
    }

    public static void log(EventKey key, Object... params) {
        dispatch(key, params);
    }

    public static void onEvent(EventKey key, Object... params) {
        dispatch(key, params);
    }

    public static void sendEvent(EventKey key, Object... params) {
        dispatch(key, params);
    }

    public static void logNightModeChanged(EventKey key, Object... params) {
        dispatch(key, params);
    }

    public static void logUserState(EventKey key, Object... params) {
        dispatch(key, params);
    }
}
