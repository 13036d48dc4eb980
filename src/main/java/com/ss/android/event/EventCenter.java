package com.ss.android.event;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The event module's hub: events reported here go to every registered callback (the app
 * registers one that hands them to its event logger).
 */
public class EventCenter {
    private static volatile EventCenter sInstance;
    private final CopyOnWriteArrayList<EventReportCallback> callbacks = new CopyOnWriteArrayList<>();

    private EventCenter() {
    }

    public static EventCenter getInstance(Context context) {
        if (sInstance == null) {
            synchronized (EventCenter.class) {
                if (sInstance == null) {
                    sInstance = new EventCenter();
                }
            }
        }
        return sInstance;
    }

    public void addListener(EventReportCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void report(String category, Map<String, Object> params) {
        for (EventReportCallback callback : callbacks) {
            callback.report(category, params);
        }
    }
}
