package com.ss.android.article.base.app;

import android.os.SystemClock;

/**
 * Counts the main screen's resumes (AppData.onMainActivityResumed) and keeps the time of the last one.
 */
class ResumeTracker {
    private int resumeCount;
    private long lastResumeTime;

    void onResume() {
        resumeCount++;
        lastResumeTime = SystemClock.elapsedRealtime();
    }
}
