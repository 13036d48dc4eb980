package com.ss.android.article.common.helper;

import com.ss.android.device.PerfTrace;

/**
 * The end of a cold start: the main screen's first resume (AppData.onMainActivityResumed) marks it on the
 * launch trace, once per process, after StartupHelper's init and onAppStart marks.
 */
public class StartupTaskHelper {
    private static boolean sDone;

    public static synchronized void run() {
        if (!sDone) {
            sDone = true;
            PerfTrace.mark("StartupTaskHelper#run");
        }
    }
}
