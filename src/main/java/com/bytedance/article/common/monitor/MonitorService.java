package com.bytedance.article.common.monitor;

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
}
