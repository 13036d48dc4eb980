package com.ss.android.article.base.app;

import com.bytedance.article.common.monitor.MonitorService;
import com.bytedance.article.common.monitor.core.MonitorUtils;

/**
 * The application's monitor configuration: once AppLog is ready, the monitor headers are set up
 * (AppLogReadyCallback).
 */
public class MonitorConfigProvider implements MonitorUtils.ConfigProvider {
    final BaseApplication owner;

    MonitorConfigProvider(BaseApplication owner) {
        this.owner = owner;
    }

    @Override
    public MonitorService.Listener getAppLogReadyListener() {
        return new AppLogReadyCallback(owner);
    }
}
