/*
 * Replaces com.facebook.react.uimanager.events.EventDispatcher of React Native (not served in a
 * version this app fits). The renderer that would receive its events is not rebuilt; the app only
 * hands an instance to the UI implementation.
 */
package com.facebook.react.uimanager.events;

import com.facebook.react.bridge.ReactApplicationContext;

public class EventDispatcher {
    private final ReactApplicationContext reactContext;

    public EventDispatcher(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }

    public ReactApplicationContext getReactContext() {
        return reactContext;
    }
}
