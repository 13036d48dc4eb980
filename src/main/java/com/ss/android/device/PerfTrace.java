package com.ss.android.device;

import android.os.SystemClock;

import com.bytedance.common.utility.Logger;

/**
 * Launch trace: in debug builds, logs each named point of the start with the time since the
 * previous one.
 */
public class PerfTrace {
    private static final String TAG = "PerfTrace";
    private static long sLast;

    /**
     * Starts the trace: the first mark is timed from here.
     */
    public static synchronized void init() {
        sLast = SystemClock.elapsedRealtime();
    }

    public static synchronized void mark(String label) {
        long now = SystemClock.elapsedRealtime();
        if (Logger.debug()) {
            Logger.d(TAG, label + " +" + (sLast == 0 ? 0 : now - sLast) + "ms");
        }
        sLast = now;
    }

    public static void record(String label) {
        mark(label);
    }
}
