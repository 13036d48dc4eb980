// Replaces com.bytedance.common.utility.JsonUtils of the maker's utility library (not served by
// any registry): puts a value into a JSONObject, ignoring a null object or key and JSON errors.
package com.bytedance.common.utility;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static void putJsonSafely(JSONObject json, String key, Object value) {
        if (json == null || key == null) {
            return;
        }
        try {
            json.put(key, value);
        } catch (JSONException e) {
            Logger.logException(e);
        }
    }

    public static void putJsonSafely(JSONObject json, String key, boolean value) {
        putJsonSafely(json, key, (Object) value);
    }

    public static void putJsonSafely(JSONObject json, String key, int value) {
        putJsonSafely(json, key, (Object) value);
    }

    public static void putJsonSafely(JSONObject json, String key, long value) {
        putJsonSafely(json, key, (Object) value);
    }
}
