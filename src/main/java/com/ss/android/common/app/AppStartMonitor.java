package com.ss.android.common.app;

import android.os.SystemClock;

/**
 * Records when the main activity first became visible, for the launch time.
 */
public class AppStartMonitor {
    private static volatile long sFirstActivityStart;

    public static void onActivityStart() {
        if (sFirstActivityStart == 0) {
            sFirstActivityStart = SystemClock.elapsedRealtime();
        }
    }

    /** Milliseconds since boot at the first start, 0 before it. */
    public static long getFirstActivityStart() {
        return sFirstActivityStart;
    }
}
