package com.ss.android.common.callback;

/**
 * The app's callback center under another name.
 */
public class CallbackCenter extends AnalyticsLogger {
    private CallbackCenter() {
    }
}
