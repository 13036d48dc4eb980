/*
 * Per-item impression state that the detector consults: thresholds, delay, monitor level, a
 * blocked flag and listeners, plus for blocked trackers a stopwatch whose visible spans are
 * gathered into an ImpressionRecord. Instances come only from ImpressionTrackerBuilder, since the
 * constructor is private. canTrack gates every detector check, and start and recordImpression
 * bracket a visible span. A span counts only if it is longer than the minimum duration; the record
 * is created on the first counted span and discarded by clearRecord or the first start.
 */
package com.bytedance.article.common.impression;

import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class ImpressionTracker {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Fraction of the view that must be on screen along both axes; zero or less disables the area
     * check.
     */
    float areaRatio;
    /**
     * Milliseconds the detector waits after visibility before dispatching; zero dispatches at
     * once.
     */
    long delay;
    ImpressionCallback itemListener;
    @ImpressionManager.MonitorLevel
    int monitorLevel = 0;
    /**
     * False until the item listener has been called once; the detector passes its negation as the
     * first-time flag.
     */
    boolean notified = false;
    /**
     * When set, timing follows visibility transitions and the detector never auto-disables the
     * tracker after a dispatch.
     */
    private boolean blocked = false;
    /**
     * The detector clears this after a dispatch when the tracker is not blocked and has no
     * listeners, which stops further tracking.
     */
    private boolean enabled = true;
    private long minDuration;
    private boolean paused = false;
    private ImpressionRecord record;
    private boolean started;
    private StopWatch timer = new StopWatch();
    VisibilityCallback visibilityListener;

    /**
     * Accumulated visible spans: each qualifying duration is appended to timestamps, totalDuration
     * sums them and latestTime keeps the largest so far; startTime is the elapsed realtime at
     * creation.
     */
    static class ImpressionRecord {
        long latestTime;
        long startTime;
        long totalDuration;
        List<Long> timestamps = new ArrayList<>();

        ImpressionRecord() {
        }
    }

    private ImpressionTracker() {
    }

    /**
     * Strictly greater than the minimum, with a negative minimum treated as zero; minDuration 500
     * rejects 500 and accepts 501, and minDuration -5 still rejects a zero span.
     */
    private boolean exceedsMinDuration(long duration) {
        if (PatchProxy.isSupport(new Object[]{Long.valueOf(duration)}, this, quickRedirect, false, 41, new Class[]{Long.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{Long.valueOf(duration)}, this, quickRedirect, false, 41, new Class[]{Long.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (duration > Math.max(0L, this.minDuration)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Creates the record only once, stamped with SystemClock.elapsedRealtime, so later spans
     * append to the same record.
     */
    private void startRecord() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 42, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 42, new Class[0], Void.TYPE);
        } else if (this.record == null) {
            this.record = new ImpressionRecord();
            this.record.startTime = SystemClock.elapsedRealtime();
        }
    }

    public void clearRecord() {
        this.record = null;
    }

    /**
     * Reflects only the stopwatch's running state, not whether a record exists.
     */
    public boolean isReady() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 40, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 40, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return this.timer.getRunning();
    }

    public ImpressionRecord getRecord() {
        return this.record;
    }

    /**
     * A false result makes the detector treat the view as untrackable and skip visibility checks
     * entirely.
     */
    public boolean canTrack() {
        return this.enabled && !this.paused;
    }

    public boolean isBlocked() {
        return this.blocked;
    }

    /**
     * Stops the stopwatch and keeps the returned span only if it passes exceedsMinDuration; with
     * minDuration 1000, spans of 800 and 1500 leave one entry and a totalDuration of 1500.
     */
    public void recordImpression() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 39, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 39, new Class[0], Void.TYPE);
            return;
        }
        long stop = this.timer.stop();
        if (exceedsMinDuration(stop)) {
            startRecord();
            this.record.timestamps.add(Long.valueOf(stop));
            this.record.latestTime = Math.max(stop, this.record.latestTime);
            this.record.totalDuration += stop;
        }
    }

    public void setAreaRatio(float areaRatio) {
        this.areaRatio = areaRatio;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setItemListener(ImpressionCallback impressionCallback) {
        this.itemListener = impressionCallback;
    }

    public void setMinDuration(long minDuration) {
        this.minDuration = minDuration;
    }

    public void setMonitorLevel(@ImpressionManager.MonitorLevel int monitorLevel) {
        this.monitorLevel = monitorLevel;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setVisibilityListener(VisibilityCallback visibilityCallback) {
        this.visibilityListener = visibilityCallback;
    }

    /**
     * The first call clears any earlier record and starts the stopwatch; every later call only
     * pauses it, because started is never reset.
     */
    public void start() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 36, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 36, new Class[0], Void.TYPE);
        } else if (this.started) {
            stop();
        } else {
            clearRecord();
            this.timer.start();
            this.started = true;
        }
    }

    /**
     * Pauses rather than stops the stopwatch, so no span is returned or recorded.
     */
    public void stop() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 38, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 38, new Class[0], Void.TYPE);
        } else {
            this.timer.pause();
        }
    }

    /**
     * Collects settings and copies them into a new tracker on build; enabled, paused and notified
     * always start at their defaults.
     */
    public static class ImpressionTrackerBuilder {
        public static ChangeQuickRedirect quickRedirect;
        private float areaRatio;
        private boolean blocked;
        private long delay;
        private ImpressionCallback itemListener;
        private long minDuration;
        @ImpressionManager.MonitorLevel
        private int monitorLevel = 0;
        private VisibilityCallback visibilityListener;

        /**
         * Each call returns a fresh tracker, so one builder can yield several independent trackers
         * that share the same listener objects.
         */
        public ImpressionTracker build() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 43, new Class[0], ImpressionTracker.class)) {
                return (ImpressionTracker) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 43, new Class[0], ImpressionTracker.class);
            }
            ImpressionTracker impressionTracker = new ImpressionTracker();
            impressionTracker.setMinDuration(this.minDuration);
            impressionTracker.setDelay(this.delay);
            impressionTracker.setAreaRatio(this.areaRatio);
            impressionTracker.setMonitorLevel(this.monitorLevel);
            impressionTracker.setBlocked(this.blocked);
            impressionTracker.setItemListener(this.itemListener);
            impressionTracker.setVisibilityListener(this.visibilityListener);
            return impressionTracker;
        }

        public ImpressionTrackerBuilder setAreaRatio(float areaRatio) {
            this.areaRatio = areaRatio;
            return this;
        }

        public ImpressionTrackerBuilder setBlocked(boolean blocked) {
            this.blocked = blocked;
            return this;
        }

        public ImpressionTrackerBuilder setDelay(long delay) {
            this.delay = delay;
            return this;
        }

        public ImpressionTrackerBuilder setItemListener(ImpressionCallback impressionCallback) {
            this.itemListener = impressionCallback;
            return this;
        }

        public ImpressionTrackerBuilder setMinDuration(long minDuration) {
            this.minDuration = minDuration;
            return this;
        }

        public ImpressionTrackerBuilder setMonitorLevel(@ImpressionManager.MonitorLevel int monitorLevel) {
            this.monitorLevel = monitorLevel;
            return this;
        }

        public ImpressionTrackerBuilder setVisibilityListener(VisibilityCallback visibilityCallback) {
            this.visibilityListener = visibilityCallback;
            return this;
        }
    }
}
