package com.ss.android.common.params;

import com.ss.android.common.event.AnalyticsLogger;

/**
 * Tells the callback center that the account was refreshed (AccountAdapter, after an account change).
 */
public class ParamsManager {
    public static void setAccountRefreshType(AnalyticsLogger.EventKey type, Object... params) {
        AnalyticsLogger.notifyEvent(type, params);
    }
}
