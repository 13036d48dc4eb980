package com.ss.android.handler;

import android.os.Looper;

import com.bytedance.common.utility.collection.WeakHandler;

/**
 * The name the React Native bridge uses for {@link WeakHandler} (its MessageCallback included).
 */
public class MessageHost extends WeakHandler {
    public MessageHost(Looper looper, IHandler callback) {
        super(looper, callback);
    }
}
