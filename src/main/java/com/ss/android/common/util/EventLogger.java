package com.ss.android.common.util;

import com.ss.android.common.applog.AppLog;

import org.json.JSONObject;

/**
 * Logs a named event with string parameters given as name, value, name, value ...; it goes to
 * AppLog with the category "event_v3".
 */
public class EventLogger {
    private EventLogger() {
    }

    public static void onEvent(String event, String... keyValues) {
        JSONObject params = new JSONObject();
        if (keyValues != null) {
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                try {
                    params.put(keyValues[i], keyValues[i + 1]);
                } catch (Exception e) {
                    // a null name is skipped
                }
            }
        }
        AppLog.onEvent(null, "event_v3", event, null, 0, 0, params);
    }

    public static void logEvent(String event, String... keyValues) {
        onEvent(event, keyValues);
    }
}
