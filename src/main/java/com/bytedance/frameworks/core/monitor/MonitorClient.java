package com.bytedance.frameworks.core.monitor;

import android.content.Context;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * The monitor's log client: records go to a queue that its LogSender thread stores in
 * MonitorDatabase and uploads in batches. Metrics are stored under the groups "count", "timer" and
 * "store" (see MonitorDatabase.loadLogs), logs under their own type. addCounter/addTimer values are
 * summed in memory and stored once per polling interval (a timer as its average).
 */
public class MonitorClient {
    /** What the client reads from the monitor's settings. */
    public interface Config {
        int getPollingInterval();

        int getOnceMaxCount();

        JSONObject getBaseParams();
    }

    private final Context context;
    private final Config config;
    private final LinkedList<LogEntry> queue = new LinkedList<LogEntry>();
    private final AtomicBoolean stopped = new AtomicBoolean(false);
    private final LogSender sender;
    /** group + type + key -> {sum, count}. */
    private final Map<String, float[]> pending = new HashMap<String, float[]>();
    private long lastPendingFlush = System.currentTimeMillis();

    public MonitorClient(Context context, Config config) {
        this.context = context.getApplicationContext();
        this.config = config;
        this.sender = new LogSender(this.context, queue, this, stopped);
        onConfigChanged();
        sender.start();
    }

    public void onConfigChanged() {
        if (config == null) {
            return;
        }
        sender.setIntervalSeconds(config.getPollingInterval());
        sender.setMaxCount(config.getOnceMaxCount());
        sender.setHeader(config.getBaseParams());
    }

    public void setUploadEnabled(boolean enabled) {
        sender.setEnabled(enabled);
    }

    MonitorDatabase getDatabase() {
        return MonitorDatabase.getInstance(context);
    }

    public void recordLog(String type, String value) {
        if (type == null || value == null) {
            return;
        }
        synchronized (queue) {
            queue.add(new LogEntry(type, value));
        }
        sender.wakeUp();
    }

    public void recordMetric(String type, String key, float value) {
        recordTimer(type, key, value);
    }

    public void recordCounter(String type, String key, float value) {
        recordLog("count", metric(type, key, value, 1));
    }

    public void recordTimer(String type, String key, float value) {
        recordLog("timer", metric(type, key, value, 1));
    }

    public void recordStore(String type, String key, float value) {
        recordLog("store", metric(type, key, value, 1));
    }

    public void addCounter(String type, String key, float value) {
        add("count", type, key, value);
    }

    public void addTimer(String type, String key, float value) {
        add("timer", type, key, value);
    }

    private void add(String group, String type, String key, float value) {
        String id = group + "\u0001" + type + "\u0001" + key;
        synchronized (pending) {
            float[] sum = pending.get(id);
            if (sum == null) {
                pending.put(id, new float[]{value, 1});
            } else {
                sum[0] += value;
                sum[1]++;
            }
        }
    }

    /** Called on each pass of the sender thread: stores the summed values once per interval. */
    void processPendingLogs() {
        long now = System.currentTimeMillis();
        int interval = config != null ? config.getPollingInterval() : 120;
        if (now - lastPendingFlush < interval * 1000L) {
            return;
        }
        lastPendingFlush = now;
        Map<String, float[]> snapshot;
        synchronized (pending) {
            if (pending.isEmpty()) {
                return;
            }
            snapshot = new HashMap<String, float[]>(pending);
            pending.clear();
        }
        MonitorDatabase database = getDatabase();
        for (Map.Entry<String, float[]> entry : snapshot.entrySet()) {
            String[] parts = entry.getKey().split("\u0001", 3);
            float[] sum = entry.getValue();
            float value = "timer".equals(parts[0]) ? sum[0] / sum[1] : sum[0];
            database.insertLog(parts[0], metric(parts[1], parts[2], value, (int) sum[1]));
        }
    }

    private static String metric(String type, String key, float value, int count) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("key", key);
            json.put("value", (double) value);
            json.put("count", count);
            json.put("timestamp", System.currentTimeMillis());
        } catch (Exception e) {
            // the values are plain, nothing to report
        }
        return json.toString();
    }
}
