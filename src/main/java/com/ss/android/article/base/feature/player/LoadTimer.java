package com.ss.android.article.base.feature.player;

import android.os.SystemClock;

/**
 * Measures one load: the time it was started and the time now, in milliseconds since boot.
 */
public class LoadTimer {
    private long startTime;

    public void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    public long getStartTime() {
        return startTime;
    }

    public long getCurrentTime() {
        return SystemClock.elapsedRealtime();
    }
}
