/*
 * Replaces com.facebook.react.bridge.JavaOnlyMap of React Native (not served in a version this app
 * fits): the ReadableMap and WritableMap that lives on the Java side only, backed by a HashMap.
 */
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.Map;

public class JavaOnlyMap implements ReadableMap, WritableMap {
    private final HashMap<String, Object> backing = new HashMap<>();

    @Override
    public HashMap<String, Object> toHashMap() {
        HashMap<String, Object> copy = new HashMap<>();
        for (Map.Entry<String, Object> entry : backing.entrySet()) {
            Object value = entry.getValue();
            copy.put(entry.getKey(), value instanceof ReadableMap ? ((ReadableMap) value).toHashMap() : value);
        }
        return copy;
    }

    @Override
    public void putNull(String key) {
        backing.put(key, null);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        backing.put(key, value);
    }

    @Override
    public void putDouble(String key, double value) {
        backing.put(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        backing.put(key, value);
    }

    @Override
    public void putString(String key, String value) {
        backing.put(key, value);
    }

    @Override
    public void putMap(String key, WritableMap value) {
        backing.put(key, value);
    }

    @Override
    public String toString() {
        return backing.toString();
    }
}
