/*
 * Looks up LoginNavigator in SingletonRegistry and, when there is a current activity, starts login
 * and reports true to the callback.
 */
package com.ss.android.reactnative.modules;

import android.app.Activity;

import com.bytedance.frameworks.registry.SingletonRegistry;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.ss.android.account.v2.LoginNavigator;

/**
 * TTRNBridge.login on the main thread: starts the app's login screen from the current activity;
 * the callback gets whether it was started.
 */
class LoginRunnable implements Runnable {
    private final TTRNBridge bridge;
    private final ReadableMap jsonMap;
    private final Callback callback;

    LoginRunnable(TTRNBridge bridge, ReadableMap jsonMap, Callback callback) {
        this.bridge = bridge;
        this.jsonMap = jsonMap;
        this.callback = callback;
    }

    @Override
    public void run() {
        boolean started = false;
        Activity activity = bridge.getReactApplicationContext().getCurrentActivity();
        // Null when no LoginNavigator is registered, and then login is skipped.
        LoginNavigator navigator = SingletonRegistry.getInstance(LoginNavigator.class);
        if (activity != null && navigator != null) {
            navigator.startLogin(activity);
            // True only means the login screen was asked for; the callback fires at once, not when
            // the user finishes logging in.
            started = true;
        }
        if (callback != null) {
            // Gets false when either the current activity or the navigator is missing.
            callback.invoke(started);
        }
    }
}
