/*
 * Shows a short toast with the map's text, using the React application context.
 */
package com.ss.android.reactnative.modules;

import android.text.TextUtils;
import android.widget.Toast;

import com.facebook.react.bridge.ReadableMap;

/**
 * TTRNBridge.toast on the main thread: shows the map's "text" as a short toast.
 */
class ToastRunnable implements Runnable {
    private final TTRNBridge bridge;
    private final ReadableMap jsonMap;

    ToastRunnable(TTRNBridge bridge, ReadableMap jsonMap) {
        this.bridge = bridge;
        this.jsonMap = jsonMap;
    }

    @Override
    public void run() {
        // A null map or a missing "text" key gives null, a non-string value is shown by its
        // toString, and an empty string shows nothing.
        Object text = jsonMap == null ? null : jsonMap.toHashMap().get("text");
        if (text != null && !TextUtils.isEmpty(text.toString())) {
            Toast.makeText(bridge.getReactApplicationContext(), text.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
