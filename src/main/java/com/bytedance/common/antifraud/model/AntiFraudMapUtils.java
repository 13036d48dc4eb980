/*
 * Parses a server list text into a name-keyed map. Each public method uses parse(), walks the
 * object's keys and wraps each key, with its value as text from optString, in one of three entry
 * types. Because parse() turns null or malformed text into an empty object, the methods do not
 * throw on bad input and return an empty map instead.
 */
package com.bytedance.common.antifraud.model;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Turns the server's lists (JSON objects "name": value, kept as text in AntiFraudConfig) into maps
 * keyed by name. Text that is not a JSON object gives an empty map.
 */
public class AntiFraudMapUtils {
    private AntiFraudMapUtils() {
    }

    public static Map<String, AppInfo> toAppInfoMap(String json) {
        Map<String, AppInfo> map = new HashMap<String, AppInfo>();
        JSONObject object = parse(json);
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // optString gives a non-string value as its text, e.g. {"a":1} gives AppInfo("a",
            // "1").
            map.put(key, new AppInfo(key, object.optString(key)));
        }
        return map;
    }

    public static Map<String, AppInfoEntry> toAppInfoEntryMap(String json) {
        Map<String, AppInfoEntry> map = new HashMap<String, AppInfoEntry>();
        JSONObject object = parse(json);
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, new AppInfoEntry(key, object.optString(key)));
        }
        return map;
    }

    public static Map<String, AppStatusEntry> toAppStatusEntryMap(String json) {
        Map<String, AppStatusEntry> map = new HashMap<String, AppStatusEntry>();
        JSONObject object = parse(json);
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, new AppStatusEntry(key, object.optString(key)));
        }
        return map;
    }

    private static JSONObject parse(String json) {
        try {
            // A JSON array or any other text that is not an object makes the constructor throw,
            // and the catch gives an empty object.
            return json == null ? new JSONObject() : new JSONObject(json);
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
