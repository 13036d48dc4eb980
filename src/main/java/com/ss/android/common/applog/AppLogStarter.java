/*
 * Keeps one process-wide starter bound to a context, and runs AppLog.init at most once however
 * often start is called.
 */
package com.ss.android.common.applog;

import android.content.Context;

import com.ss.android.common.AppCallbacks;

/**
 * Starts AppLog once per process, when the app first may use the network.
 */
public class AppLogStarter {
    private static AppLogStarter sInstance;
    private final Context context;
    private volatile boolean started;

    private AppLogStarter(Context context) {
        // Falls back to the given context when it has no application context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized AppLogStarter getInstance(Context context) {
        if (sInstance == null) {
            // Only the first caller's context is kept; later ones are ignored.
            sInstance = new AppLogStarter(context);
        }
        return sInstance;
    }

    public boolean isStarted() {
        return started;
    }

    public synchronized void start() {
        if (!started) {
            AppLog.init(context);
            // Set only after init returns, so a throwing init is retried by the next start.
            started = true;
        }
    }

    public void setAppContext(AppCallbacks appContext) {
        AppLog.setAppContext(appContext);
    }
}
