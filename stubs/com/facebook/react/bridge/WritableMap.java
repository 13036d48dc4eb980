/*
 * Replaces com.facebook.react.bridge.WritableMap of React Native (not served in a version this app
 * fits): a key-value map that a module fills to answer JavaScript.
 */
package com.facebook.react.bridge;

public interface WritableMap extends ReadableMap {
    void putNull(String key);

    void putBoolean(String key, boolean value);

    void putDouble(String key, double value);

    void putInt(String key, int value);

    void putString(String key, String value);

    void putMap(String key, WritableMap value);
}
