package com.ss.android.common.notify;

import com.ss.android.common.event.AnalyticsLogger;

/**
 * Tells the screens that show an item that it changed (through the callback center; the
 * listeners of type get the params).
 */
public class ItemNotifier {
    public static void notifyChanged(AnalyticsLogger.EventKey type, Object... params) {
        AnalyticsLogger.notifyEvent(type, params);
    }
}
