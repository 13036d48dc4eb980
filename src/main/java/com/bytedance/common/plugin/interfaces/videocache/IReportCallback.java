package com.bytedance.common.plugin.interfaces.videocache;

import org.json.JSONObject;

/**
 * Told the video cache proxy's reports.
 */
public interface IReportCallback {
    void report(JSONObject json);
}
