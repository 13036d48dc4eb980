/*
 * Replaces com.facebook.react.bridge.Callback of React Native (not served in a version this app
 * fits): the function a JavaScript caller passes to get a module's answer.
 */
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
