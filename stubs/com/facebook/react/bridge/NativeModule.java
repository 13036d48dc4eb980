/*
 * Replaces com.facebook.react.bridge.NativeModule of React Native (not served in a version this
 * app fits): a Java module that JavaScript calls by its name.
 */
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();

    void initialize();
}
