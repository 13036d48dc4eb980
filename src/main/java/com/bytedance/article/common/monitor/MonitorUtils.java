package com.bytedance.article.common.monitor;

import org.json.JSONObject;

/**
 * The app-level monitor calls under the name the feed code uses.
 */
public class MonitorUtils {
    private MonitorUtils() {
    }

    /**
     * Records the status of a named service (MonitorReporter.reportEvent).
     */
    public static void monitorStatus(String serviceName, int status, JSONObject extra) {
        MonitorReporter.reportEvent(serviceName, status, extra);
    }
}
