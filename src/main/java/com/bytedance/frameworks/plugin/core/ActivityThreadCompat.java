package com.bytedance.frameworks.plugin.core;

/** The process's android.app.ActivityThread (hidden API), or null when it cannot be had. */
public class ActivityThreadCompat {
    public static Object currentActivityThread() {
        try {
            return Class.forName("android.app.ActivityThread").getMethod("currentActivityThread").invoke(null);
        } catch (Throwable t) {
            return null;
        }
    }
}
