package com.bytedance.article.common.monitor.core;

import com.bytedance.article.common.monitor.MonitorService;

/**
 * Start of the app's monitor: the monitor manager is set up (with the monitor header) by the
 * provider's listener once AppLog has a device id.
 */
public class MonitorUtils {
    public interface ConfigProvider {
        /** Told when AppLog is ready; sets up the monitor manager. */
        MonitorService.Listener getAppLogReadyListener();
    }

    private MonitorUtils() {
    }

    public static void init(ConfigProvider provider) {
        if (provider == null) {
            return;
        }
        MonitorService.init();
        MonitorService.getInstance().addListener(provider.getAppLogReadyListener());
    }
}
