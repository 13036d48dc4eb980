package com.bytedance.ttstat;

import java.util.Map;

import org.json.JSONObject;

/**
 * Text forms of stat values for reports.
 */
public class StatUtils {
    private StatUtils() {
    }

    /** The map as JSON text ("{}" for none). */
    public static String buildMessage(Map<String, ?> values) {
        return values == null ? "{}" : new JSONObject(values).toString();
    }
}
