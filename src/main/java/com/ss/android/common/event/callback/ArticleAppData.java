package com.ss.android.common.event.callback;

import com.ss.android.common.event.AnalyticsLogger;

/** A callback key of the app's callback center, under the name the Mine menu's keys are declared with. */
public class ArticleAppData extends AnalyticsLogger.EventType {
    public ArticleAppData(String name) {
        super(name);
    }
}
