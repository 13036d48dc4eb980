package com.ss.android.common.app;

import android.view.accessibility.AccessibilityManager;

import java.lang.reflect.Method;

/**
 * Works around old web views that crash while accessibility is switched on: sets the state that the
 * accessibility manager reports to the web view.
 */
public class WebViewTweaker {
    public static void updateAccessibilityState(AccessibilityManager manager, boolean enabled) {
        if (manager == null) {
            return;
        }
        try {
            Method setState = AccessibilityManager.class.getDeclaredMethod("setState", int.class);
            setState.setAccessible(true);
            setState.invoke(manager, enabled ? 1 : 0);
        } catch (Throwable ignored) {
            // not present on this system version: nothing to work around
        }
    }
}
