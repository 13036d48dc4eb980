package com.ss.android.reactnative.modules;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.ss.android.reactnative.util.JsonConverter;

import org.json.JSONObject;

/**
 * A forwarded TTRNBridge.call on the main thread. "close" finishes the current screen;
 * "addEventListener" needs nothing on this side. Any other function is not handled here: its
 * callback gets {"flag": 1} (the bridge's "not done" answer).
 */
class CallRunnable implements Runnable {
    private final TTRNBridge bridge;
    private final String funcName;
    private final JSONObject params;
    private final Callback callback;

    CallRunnable(TTRNBridge bridge, String funcName, JSONObject params, Callback callback) {
        this.bridge = bridge;
        this.funcName = funcName;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        int flag = 0;
        if ("close".equals(funcName)) {
            Activity activity = bridge.getReactApplicationContext().getCurrentActivity();
            if (activity != null) {
                activity.finish();
            }
        } else if (!"addEventListener".equals(funcName)) {
            flag = 1;
        }
        if (callback != null) {
            try {
                callback.invoke(JsonConverter.toWritableMap(new JSONObject().put("flag", flag)));
            } catch (Exception e) {
                callback.invoke();
            }
        }
    }
}
