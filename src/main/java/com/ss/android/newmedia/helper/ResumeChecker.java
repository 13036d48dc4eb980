package com.ss.android.newmedia.helper;

import android.app.Activity;

import com.ss.android.device.PerfTrace;

/**
 * Checks the main screen's first resume of the process: the first activity checked is marked on the
 * launch trace with its class name; later checks do nothing.
 */
public class ResumeChecker {
    private static String sFirstResumed;

    public static synchronized void check(Activity activity) {
        if (activity == null || sFirstResumed != null) {
            return;
        }
        sFirstResumed = activity.getClass().getName();
        PerfTrace.mark("ResumeChecker#" + sFirstResumed);
    }
}
