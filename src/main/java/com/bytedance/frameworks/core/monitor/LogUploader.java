package com.bytedance.frameworks.core.monitor;

import java.util.List;

import org.json.JSONObject;

/**
 * Sends one batch of monitor logs (JSON text) to the report hosts of the registered ConfigProvider.
 * Hosts are tried in turn, up to the provider's retry count. After a failed batch the next upload
 * waits the fail base time, doubled for each failure in a row and capped at the stop interval.
 */
public class LogUploader {
    private static int failCount;
    private static long resumeTime;

    private LogUploader() {
    }

    /** Returns true when the batch is done with (sent, or to be dropped). */
    public static synchronized boolean upload(String payload) {
        ConfigCenter.ConfigProvider provider = ConfigCenter.getProvider();
        if (provider == null || payload == null) {
            return false;
        }
        if (provider.shouldRemoveLog()) {
            return true;
        }
        long now = System.currentTimeMillis();
        if (now < resumeTime) {
            return false;
        }
        List<String> hosts = provider.getReportHosts();
        if (hosts == null || hosts.isEmpty()) {
            return false;
        }
        JSONObject base = provider.getBaseParams();
        long appId = base != null ? base.optLong("aid", 0) : 0;
        String appKey = base != null ? base.optString("app_key", null) : null;
        byte[] data;
        try {
            data = payload.getBytes("UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return false;
        }
        int tries = Math.max(1, provider.getMaxRetryCount());
        for (int i = 0; i < tries; i++) {
            UploadResponse response = provider.uploadLog(appId, hosts.get(i % hosts.size()), data, 1, appKey);
            if (response != null && response.statusCode == 200) {
                failCount = 0;
                resumeTime = 0;
                return true;
            }
            if (response != null && (response.statusCode == 503 || response.statusCode == 509)) {
                break;
            }
        }
        long wait = provider.getReportFailBaseTime() * 1000L << Math.min(failCount, 10);
        failCount++;
        resumeTime = now + Math.min(wait, provider.getMoreChannelStopInterval());
        return false;
    }
}
