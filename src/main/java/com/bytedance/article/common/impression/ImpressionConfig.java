/*
 * Read-only per-item impression settings: visibility thresholds, timing, monitor level and extra
 * JSON.
 */
package com.bytedance.article.common.impression;

import org.json.JSONObject;

public interface ImpressionConfig {
    float getAreaRatio();

    long getDelay();

    JSONObject getExtra();

    String getItemId();

    long getMinDuration();

    int getMonitorLevel();
}
