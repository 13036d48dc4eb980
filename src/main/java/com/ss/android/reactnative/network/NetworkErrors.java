package com.ss.android.reactnative.network;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.WritableMap;

/**
 * The error answer a JavaScript request gets when it could not be sent or answered.
 */
public class NetworkErrors {
    public static final int CODE_NETWORK_ERROR = -1;

    private NetworkErrors() {
    }

    public static WritableMap getNetworkError() {
        JavaOnlyMap error = new JavaOnlyMap();
        error.putInt("code", CODE_NETWORK_ERROR);
        error.putString("message", "network error");
        return error;
    }
}
