package com.ss.android.reactnative.modules;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.ss.android.reactnative.util.JsonConverter;

/**
 * TTRNBridge.request on the main thread: sends the request the map describes (url, type, params,
 * needCommonParams); the answer goes to the callback.
 */
class RequestRunnable implements Runnable {
    private final TTRNBridge bridge;
    private final ReadableMap jsonMap;
    private final Callback callback;

    RequestRunnable(TTRNBridge bridge, ReadableMap jsonMap, Callback callback) {
        this.bridge = bridge;
        this.jsonMap = jsonMap;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            bridge.requestData(JsonConverter.toJsonObject(jsonMap), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
