package com.bytedance.frameworks.core.monitor;

import java.util.List;

import org.json.JSONObject;

/**
 * Holds the provider of the upload settings and the upload itself (the app's monitor manager).
 */
public class ConfigCenter {
    private static volatile ConfigProvider provider;

    public interface ConfigProvider {
        int getPollingInterval();

        int getOnceMaxCount();

        JSONObject getBaseParams();

        List<String> getReportHosts();

        int getMaxRetryCount();

        /** Seconds to wait after a failed upload before the next one. */
        int getReportFailBaseTime();

        /** Milliseconds the uploads stay stopped once every host failed. */
        long getMoreChannelStopInterval();

        /** True while stored logs are to be dropped instead of sent. */
        boolean shouldRemoveLog();

        UploadResponse uploadLog(long appId, String uri, byte[] data, int compressType, String appKey);
    }

    private ConfigCenter() {
    }

    public static void register(ConfigProvider configProvider) {
        provider = configProvider;
    }

    public static ConfigProvider getProvider() {
        return provider;
    }
}
