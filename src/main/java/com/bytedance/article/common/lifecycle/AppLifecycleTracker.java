package com.bytedance.article.common.lifecycle;

/**
 * Whether the app is in the foreground, as AppData tells it.
 */
public class AppLifecycleTracker {
    private static final AppLifecycleTracker INSTANCE = new AppLifecycleTracker();
    private volatile boolean foreground;

    public static AppLifecycleTracker getInstance() {
        return INSTANCE;
    }

    public void onEnterForeground() {
        foreground = true;
    }

    public void onEnterBackground() {
        foreground = false;
    }

    public boolean isForeground() {
        return foreground;
    }
}
