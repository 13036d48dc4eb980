/*
 * Converts in both directions between React Native bridge maps and org.json objects. toJsonObject
 * goes through toHashMap, then toJson and toJsonValue, recursing into nested maps and lists.
 * toWritableMap walks the JSONObject keys and picks the matching put method for each value,
 * recursing into nested objects.
 */
package com.ss.android.reactnative.util;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts between the maps JavaScript passes and answers (ReadableMap/WritableMap) and JSON.
 */
public class JsonConverter {
    private JsonConverter() {
    }

    public static JSONObject toJsonObject(ReadableMap map) throws JSONException {
        // A null map gives an empty JSONObject, not null.
        return map == null ? new JSONObject() : toJson(map.toHashMap());
    }

    /** Nested objects become nested maps; arrays, which a WritableMap cannot hold, their JSON text. */
    public static WritableMap toWritableMap(JSONObject json) throws JSONException {
        JavaOnlyMap map = new JavaOnlyMap();
        if (json == null) {
            return map;
        }
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.get(key);
            // JSONObject.NULL, not Java null, marks a JSON null, so this identity check must come
            // before the type checks.
            if (value == JSONObject.NULL) {
                map.putNull(key);
            } else if (value instanceof Boolean) {
                map.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                map.putInt(key, (Integer) value);
            } else if (value instanceof Number) {
                map.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof JSONObject) {
                map.putMap(key, toWritableMap((JSONObject) value));
            } else {
                map.putString(key, value.toString());
            }
        }
        return map;
    }

    private static JSONObject toJson(Map<?, ?> map) throws JSONException {
        JSONObject json = new JSONObject();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            json.put(String.valueOf(entry.getKey()), toJsonValue(entry.getValue()));
        }
        return json;
    }

    private static Object toJsonValue(Object value) throws JSONException {
        // A Java null becomes JSONObject.NULL, because JSONObject.put with a null value removes
        // the key instead of storing it.
        if (value == null) {
            return JSONObject.NULL;
        } else if (value instanceof Map) {
            return toJson((Map<?, ?>) value);
        } else if (value instanceof ReadableMap) {
            return toJson(((ReadableMap) value).toHashMap());
        } else if (value instanceof List) {
            JSONArray array = new JSONArray();
            for (Object item : (List<?>) value) {
                array.put(toJsonValue(item));
            }
            return array;
        }
        // Strings, Booleans and Numbers pass through unchanged, as JSONObject.put accepts them as
        // they are.
        return value;
    }
}
