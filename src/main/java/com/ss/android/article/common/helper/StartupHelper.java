package com.ss.android.article.common.helper;

import com.ss.android.device.PerfTrace;

/**
 * The two points of a cold start the application tells about: its own init ran (init), and AppLog's
 * config with the ids arrived (onAppStart, once per process). Both are marked on the launch trace.
 */
public class StartupHelper {
    private static boolean sInited;
    private static boolean sStarted;

    public static synchronized void init() {
        if (!sInited) {
            sInited = true;
            PerfTrace.mark("StartupHelper#init");
        }
    }

    public static synchronized void onAppStart() {
        if (!sStarted) {
            sStarted = true;
            PerfTrace.mark("StartupHelper#onAppStart");
        }
    }
}
