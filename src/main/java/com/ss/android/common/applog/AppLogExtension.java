package com.ss.android.common.applog;

/**
 * The app's extension of AppLog, handed to AppLog.setExtension at start; one per process.
 */
public class AppLogExtension {
    private static final AppLogExtension INSTANCE = new AppLogExtension();

    public static AppLogExtension getInstance() {
        return INSTANCE;
    }
}
