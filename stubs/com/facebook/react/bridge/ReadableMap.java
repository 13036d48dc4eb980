/*
 * Replaces com.facebook.react.bridge.ReadableMap of React Native (not served in a version this app
 * fits): a key-value map that JavaScript passes to a module. toHashMap gives its entries, with
 * nested maps as maps and arrays as lists.
 */
package com.facebook.react.bridge;

import java.util.HashMap;

public interface ReadableMap {
    HashMap<String, Object> toHashMap();
}
