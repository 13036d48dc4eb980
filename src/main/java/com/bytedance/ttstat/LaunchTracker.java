/*
 * Measures the time from application start to the feed being shown. snapshotLaunchState copies the
 * launch flags and timestamps from LaunchState into static fields, and reportFeedShown reads only
 * that copy, so the snapshot has to be taken first; MainActivityTimer.reportAppToMainTime takes it
 * just before resetting the live state. reportFeedShown reports one launch-to-feed duration, plus
 * one measured from the main activity's create start, and then clears the copy. The getters let
 * MainActivityTimer pick its time window and metric suffix from the same snapshot.
 */
package com.bytedance.ttstat;

import android.content.Context;
import android.util.Log;

import com.bytedance.article.common.monitor.LaunchState;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LaunchTracker {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * These copies are written only by snapshotLaunchState; reportFeedShown clears all of them
     * except isLaunchTracked and mainStarted.
     */
    private static long appCreateTime;
    private static boolean feedReported;
    private static boolean isDelayedLaunch;
    private static boolean isHotLaunch;
    private static boolean isLaunchTracked;
    private static boolean launchFinished;
    private static boolean mainStarted;
    private static long hotLaunchTime;
    private static boolean pendingAppStart;

    public static void snapshotLaunchState() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 4508, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 4508, new Class[0], Void.TYPE);
            return;
        }
        // The primitive values are copied at this moment, so later resets of LaunchState do not
        // change what reportFeedShown sees.
        pendingAppStart = LaunchState.isPendingAppStart();
        launchFinished = LaunchState.isLaunchFinished();
        mainStarted = LaunchState.isMainStarted();
        isLaunchTracked = LaunchState.isLaunchTracked();
        isHotLaunch = LaunchState.isHotLaunch();
        appCreateTime = LaunchState.getAppCreateTime();
        hotLaunchTime = LaunchState.getHotLaunchTime();
        isDelayedLaunch = LaunchState.isDelayedLaunch();
        feedReported = LaunchState.isFeedReported();
    }

    public static void reportFeedShown(Context context, boolean debug) {
        if (PatchProxy.isSupport(new Object[]{context, new Byte(debug ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 4509, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Byte(debug ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 4509, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        long now = System.currentTimeMillis();
        // Create-start timestamp from the context's timer stats; a value of 0 skips the
        // mainOnCreateToFeedShow metrics below.
        long appConstructor = LaunchTimingManager.getContextStats(context).getCreateStartTime();
        // Main started comes from the snapshot, since MainActivityTimer clears it in LaunchState
        // before this runs.
        if (!pendingAppStart || launchFinished || !mainStarted || feedReported) {
            pendingAppStart = false;
            launchFinished = false;
            isHotLaunch = false;
            feedReported = false;
            hotLaunchTime = 0;
            appCreateTime = 0;
            isDelayedLaunch = false;
            return;
        }
        if (isHotLaunch) {
            long appStart = hotLaunchTime;
            // A hot launch counts only if it was tracked and the feed appears within 10 s of the
            // hot launch time; for example, hotLaunchTime 1000 and now 4500 report 3500 ms.
            if (isLaunchTracked && appStart > 0 && now > appStart && now - appStart < 10000) {
                StartupReporter.reportDuration("hotApplicationToFeedShown", now - appStart);
                if (appConstructor > 0) {
                    StartupReporter.reportDuration("mainOnCreateToFeedShow_hot", now - appConstructor);
                }
                if (debug) {
                    Log.i("DateTime", "hotApplicationToFeedShown " + (now - appStart) + "ms");
                }
            }
        } else {
            long appStart2 = appCreateTime;
            // Cold launches get a 20 s window from app creation, and now > appStart drops zero or
            // negative differences.
            if (appStart2 > 0 && now > appStart2 && now - appStart2 < 20000) {
                // The first-launch flag is read live from LaunchState, not from the snapshot.
                if (LaunchState.isFirstLaunch()) {
                    StartupReporter.reportDuration("firstApplicationToFeedShown", now - appStart2);
                    if (appConstructor > 0) {
                        StartupReporter.reportDuration("mainOnCreateToFeedShow_first", now - appConstructor);
                    }
                    if (debug) {
                        Log.i("DateTime", "firstApplicationToFeedShown " + (now - appStart2) + "ms");
                    }
                } else {
                    // Delayed and normal cold launches go to different metric names, and only the
                    // first-launch branch logs in debug mode.
                    if (isDelayedLaunch) {
                        StartupReporter.reportDuration("applicationDelayToFeedShown", now - appStart2);
                    } else {
                        StartupReporter.reportDuration("applicationToFeedShown", now - appStart2);
                    }
                    if (appConstructor > 0) {
                        StartupReporter.reportDuration("mainOnCreateToFeedShow_cold", now - appConstructor);
                    }
                }
            }
        }
        // Clears the snapshot after every report attempt, even one dropped by the time windows, so
        // one snapshot yields at most one feed-shown report.
        pendingAppStart = false;
        launchFinished = false;
        isHotLaunch = false;
        feedReported = false;
        hotLaunchTime = 0;
        appCreateTime = 0;
        isDelayedLaunch = false;
    }

    public static boolean isHotLaunch() {
        return isHotLaunch;
    }

    public static long getAppCreateTime() {
        return appCreateTime;
    }

    public static long getHotLaunchTime() {
        return hotLaunchTime;
    }
}
