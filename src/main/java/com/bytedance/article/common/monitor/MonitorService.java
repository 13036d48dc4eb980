package com.bytedance.article.common.monitor;

import android.text.TextUtils;

import com.ss.android.common.applog.AppLog;

/**
 * The app's monitor service, started once at app start.
 */
public class MonitorService {
    /**
     * Told once the analytics log is ready (has a device id).
     */
    public interface Listener {
        void onAppLogReady();
    }

    private static final MonitorService INSTANCE = new MonitorService();
    private static volatile boolean started;

    private MonitorService() {
    }

    public static MonitorService getInstance() {
        return INSTANCE;
    }

    public static void init() {
        started = true;
    }

    /**
     * The listener is told now if AppLog already has a device id, and again each time AppLog's
     * ids are updated.
     */
    public void addListener(final Listener listener) {
        if (listener == null) {
            return;
        }
        AppLog.addConfigUpdateListener(new AppLog.ConfigUpdateListener() {
            @Override
            public void onConfigUpdate() {
                listener.onAppLogReady();
            }
        });
        if (!TextUtils.isEmpty(AppLog.getDeviceId())) {
            listener.onAppLogReady();
        }
    }
}
