package com.ss.android.common.app;

import com.ss.android.common.event.EventLogger2;

import org.json.JSONObject;

/**
 * Logs a page view as an event: the category is the event's tag, the label its label.
 */
public class PageTracker {
    public static void track(String category, String label, Object extra) {
        if (category == null || category.isEmpty()) {
            return;
        }
        EventLogger2.onEvent(BaseApplication.getAppContext(), category, label, 0L, 0L,
                extra instanceof JSONObject ? (JSONObject) extra : null);
    }
}
