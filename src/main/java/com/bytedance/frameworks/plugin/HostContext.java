package com.bytedance.frameworks.plugin;

import android.content.Context;

/**
 * The host application's context for the plugin framework, set once at app start.
 */
public class HostContext {
    private static volatile Context context;

    private HostContext() {
    }

    public static void init(Context hostContext) {
        if (hostContext != null) {
            context = hostContext;
        }
    }

    /** The context given to init (the application). */
    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        Context current = context;
        return current == null ? null : current.getApplicationContext();
    }
}
