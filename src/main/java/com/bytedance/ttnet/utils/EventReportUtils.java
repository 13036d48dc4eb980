/*
 * Routes the network layer's analytics and error events to one listener that the app installs.
 * setEventListener sets or replaces it, and the two static onEvent methods forward each call to
 * it, dropping the call when no listener is set.
 */
package com.bytedance.ttnet.utils;

import com.bytedance.ttnet.model.EventInfo;

import org.json.JSONObject;

/**
 * Where the network layer reports its own analytics events (the app forwards them to AppLog).
 */
public class EventReportUtils {
    public interface EventListener {
        void onEvent(String tag, String label, int value, boolean extValue, JSONObject extJson);

        void onEventError(String tag, String label, String error, EventInfo info);
    }

    private static volatile EventListener listener;

    private EventReportUtils() {
    }

    public static void setEventListener(EventListener eventListener) {
        listener = eventListener;
    }

    public static void onEvent(String tag, String label, int value, boolean extValue, JSONObject extJson) {
        // The volatile field is read once, so a listener cleared on another thread between the
        // null check and the call cannot cause a NullPointerException.
        EventListener current = listener;
        if (current != null) {
            current.onEvent(tag, label, value, extValue, extJson);
        }
    }

    public static void onEventError(String tag, String label, String error, EventInfo info) {
        EventListener current = listener;
        if (current != null) {
            current.onEventError(tag, label, error, info);
        }
    }
}
