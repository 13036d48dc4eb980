package com.ss.android.polaris.adapter;

import android.os.SystemClock;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.polaris.depend.Polaris;
import com.bytedance.polaris.depend.PolarisConfig;

import org.json.JSONObject;

/**
 * Times the reading of an article that carries a read task key and reports the time read to the
 * rewards module when reading stops.
 */
public class PolarisReadHelper {
    private String taskKey;
    private boolean enabled;
    private long startTime;

    public void startReading(String taskKey, boolean enabled) {
        this.taskKey = taskKey;
        this.enabled = enabled;
        this.startTime = SystemClock.elapsedRealtime();
    }

    public void stopReading() {
        if (!enabled || StringUtils.isEmpty(taskKey) || startTime <= 0) {
            return;
        }
        long duration = SystemClock.elapsedRealtime() - startTime;
        startTime = 0;
        PolarisConfig config = Polaris.getConfig();
        if (config == null) {
            return;
        }
        try {
            JSONObject extra = new JSONObject();
            extra.put("task_key", taskKey);
            extra.put("stay_time", duration);
            config.onEvent("polaris_read_task", extra);
        } catch (Exception ignored) {
        }
    }
}
