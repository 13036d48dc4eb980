package com.ss.android.common.event;

/**
 * A listener of AnalyticsLogger: called with the params of each dispatch of the key it is
 * registered under; the return value is not used by the dispatcher.
 */
public interface EventListener {
    Object onCallback(Object... params);
}
