/*
 * Flattens org.json trees into Java collections. toMap guards against null and then delegates to
 * toStringMap. toStringMap walks each key, turns nested arrays into lists with toList and nested
 * objects into maps with itself, and stores the toString() of the result. toList recurses the same
 * way but keeps each element as an object. The two converters call each other, so the recursion
 * goes as deep as the JSON nesting.
 */
package com.bytedance.polaris.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static ChangeQuickRedirect quickRedirect;

    public static Map<String, String> toMap(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, null, quickRedirect, true, 3932, new Class[]{JSONObject.class}, Map.class)) {
            return (Map) PatchProxy.accessDispatch(new Object[]{json}, null, quickRedirect, true, 3932, new Class[]{JSONObject.class}, Map.class);
        }
        // A null input yields an empty mutable map rather than null.
        Map<String, String> map = new HashMap<>();
        if (json != null) {
            map = toStringMap(json);
        }
        return map;
    }

    public static Map<String, String> toStringMap(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, null, quickRedirect, true, 3933, new Class[]{JSONObject.class}, Map.class)) {
            return (Map) PatchProxy.accessDispatch(new Object[]{json}, null, quickRedirect, true, 3933, new Class[]{JSONObject.class}, Map.class);
        }
        Map<String, String> stringMap = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            // A JSONException on one key is caught, so that key is left out and the loop goes on
            // to the next key.
            try {
                String key = keys.next();
                Object object = json.get(key);
                if (object instanceof JSONArray) {
                    object = toList((JSONArray) object);
                } else if (object instanceof JSONObject) {
                    object = toStringMap((JSONObject) object);
                }
                // Nested values are stored in their string form: {"a":{"b":1}} maps a to "{b=1}"
                // (the HashMap's toString, not JSON text), and [1,2] becomes "[1, 2]".
                stringMap.put(key, object.toString());
            } catch (JSONException e) {
                //ignore
            }
        }
        return stringMap;
    }

    public static List<Object> toList(JSONArray array) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{array}, null, quickRedirect, true, 3934, new Class[]{JSONArray.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{array}, null, quickRedirect, true, 3934, new Class[]{JSONArray.class}, List.class);
        }
        List<Object> list = new ArrayList<>();
        // There is no catch here, so a JSONException from get reaches the caller; when toList runs
        // inside toStringMap, that drops the whole enclosing key.
        for (int i = 0; i < array.length(); i++) {
            Object object = array.get(i);
            if (object instanceof JSONArray) {
                object = toList((JSONArray) object);
            } else if (object instanceof JSONObject) {
                object = toStringMap((JSONObject) object);
            }
            list.add(object);
        }
        return list;
    }
}
