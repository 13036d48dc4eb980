package com.ss.android;

import android.content.Context;

import org.json.JSONObject;

/**
 * Receives the statistics of image loading and of page domains (registered in SingletonRegistry).
 */
public interface ImageStatsService {
    void onEvent(Context context, String tag, String label);

    void onEventDetail(Context context, String category, String tag, String label, long value, long extValue, JSONObject extJson);

    void onDomainStat(Context context, JSONObject statMetrics);

    /** Other name of onEventDetail. */
    default void onEvent(Context context, String category, String tag, String label, long value, long extValue, JSONObject extJson) {
        onEventDetail(context, category, tag, label, value, extValue, extJson);
    }
}
