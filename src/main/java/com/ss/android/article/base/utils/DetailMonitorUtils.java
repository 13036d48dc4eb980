package com.ss.android.article.base.utils;

import android.os.Bundle;

import com.bytedance.article.common.monitor.MonitorReporter;

import org.json.JSONObject;

/**
 * Monitor reports of the short-video detail page opening: a failed open (the previous detail
 * intent never reached the page) and the enter, focus and render costs measured from the
 * "go_detail_time" extra. Each report carries the category the page was opened from.
 */
public class DetailMonitorUtils {
    private static final String SERVICE_ENTER = "short_video_detail_enter";

    private DetailMonitorUtils() {
    }

    /** The last detail intent was built but the page never opened (status 1). */
    public static void reportStats(Bundle params) {
        MonitorReporter.reportEvent(SERVICE_ENTER, 1, buildExtra(params));
    }

    public static void reportAverageEnterCost(long averageCost, Bundle params) {
        reportCost("short_video_detail_enter_average", averageCost, params);
    }

    public static void reportFocusCost(long cost, Bundle params) {
        reportCost("short_video_detail_focus", cost, params);
    }

    public static void reportRenderCost(long cost, Bundle params) {
        reportCost("short_video_detail_render", cost, params);
    }

    private static void reportCost(String serviceName, long cost, Bundle params) {
        JSONObject metric = new JSONObject();
        try {
            metric.put("duration", cost);
        } catch (Exception e) {
            // a long always goes in
        }
        MonitorReporter.reportEventPair(serviceName, 0, metric, buildExtra(params));
    }

    private static JSONObject buildExtra(Bundle params) {
        JSONObject extra = new JSONObject();
        if (params != null) {
            try {
                extra.put("category_name", params.getString("category_name", ""));
            } catch (Exception e) {
                // a string always goes in
            }
        }
        return extra;
    }
}
