/*
 * Times the main activity's lifecycle and the span from app start, or from an ad click, up to that
 * activity. markCreateStart, markCreateEnd and markResumeStart stamp the lifecycle points, and
 * reportMainTimings turns the three stamps into onCreate, create-to-resume and onResume durations
 * named for a hot, first or cold launch. reportClickAdToMain reports the ad-click and
 * application-to-main times from LaunchState, snapshots that state into LaunchTracker for the
 * later feed-shown report, and then resets the live launch flags.
 */
package com.bytedance.ttstat;

import com.bytedance.article.common.monitor.LaunchState;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MainActivityTimer {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Wall-clock stamps in ms, each 0 until its mark method runs; reportMainTimings drops any
     * duration that comes out zero or negative.
     */
    private long createStartTime;
    private long createEndTime;
    private long resumeStartTime;

    MainActivityTimer() {
    }

    public long getCreateStartTime() {
        return createStartTime;
    }

    /**
     * Reads LaunchTracker's snapshot, so before any snapshot both times are 0 and this returns
     * false; hot launches allow 10 s from the hot launch time, others 20 s from app creation.
     */
    private boolean isWithinLaunchWindow(long now) {
        if (PatchProxy.isSupport(new Object[]{new Long(now)}, this, patchRedirect, false, 4482, new Class[]{Long.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Long(now)}, this, patchRedirect, false, 4482, new Class[]{Long.TYPE}, Boolean.TYPE)).booleanValue();
        }
        if (LaunchTracker.isHotLaunch()) {
            return LaunchTracker.getHotLaunchTime() > 0 && now - LaunchTracker.getHotLaunchTime() < 10000;
        }
        return LaunchTracker.getAppCreateTime() > 0 && now - LaunchTracker.getAppCreateTime() < 20000;
    }

    void reportClickAdToMain() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 4476, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 4476, new Class[0], Void.TYPE);
            return;
        }
        // The ad-click time is reported only when both the timestamp and the clicked flag are set;
        // both are then cleared either way, so one click is counted once.
        if (LaunchState.getClickAdTime() > 0 && LaunchState.isClickAd()) {
            StartupReporter.reportDuration("clickAdToMainTime", System.currentTimeMillis() - LaunchState.getClickAdTime());
        }
        LaunchState.setClickAdTime(0L);
        LaunchState.setClickAd(false);
        // Runs before setLaunchTracked(true), so the hot-launch check and the snapshot below see
        // the tracked flag as it was before this call.
        reportAppToMainTime();
        LaunchState.setLaunchTracked(true);
    }

    private void reportAppToMainTime() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 4477, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 4477, new Class[0], Void.TYPE);
            return;
        }
        long now = System.currentTimeMillis();
        // The snapshot is taken before the resets below, so LaunchTracker.reportFeedShown still
        // sees this launch's pending flag and launch times.
        LaunchTracker.snapshotLaunchState();
        if (LaunchState.isPendingAppStart() && !LaunchState.isLaunchFinished() && LaunchState.isMainStarted() && !LaunchState.isFeedReported()) {
            if (LaunchState.isHotLaunch()) {
                long hotTime = LaunchState.getHotLaunchTime();
                // A hot launch counts within 5 s of the hot launch time and only if launch
                // tracking was already set; for example, hotTime 2000 and now 3200 report 1200 ms.
                if (LaunchState.isLaunchTracked() && LaunchState.isPendingAppStart() && hotTime > 0 && now > hotTime && now - hotTime < 5000) {
                    StartupReporter.reportDuration("hotApplicationToMain", now - hotTime);
                }
            } else {
                long create = LaunchState.getAppCreateTime();
                // Cold launches use a 10 s window from app creation and are split into first,
                // delayed or normal launch metrics.
                if (create > 0 && now > create && now - create < 10000) {
                    if (LaunchState.isFirstLaunch()) {
                        StartupReporter.reportDuration("firstApplicationToMain", now - create);
                    } else if (LaunchState.isDelayedLaunch()) {
                        StartupReporter.reportDuration("applicationDelayToMain", now - create);
                    } else {
                        StartupReporter.reportDuration("applicationToMain", now - create);
                    }
                }
            }
        }
        // Resets the live flags whatever was reported, so a later main activity is not timed
        // against this launch; appCreateTime, launchFinished and the tracked flag are left
        // unchanged here.
        LaunchState.setPendingAppStart(false);
        LaunchState.setHotLaunch(false);
        LaunchState.setMainStarted(false);
        LaunchState.setFeedReported(false);
        LaunchState.setSplashStartTime(0);
        LaunchState.setHotLaunchTime(0);
        LaunchState.setDelayedLaunch(false);
    }

    public void markCreateStart() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 4478, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 4478, new Class[0], Void.TYPE);
        } else {
            this.createStartTime = System.currentTimeMillis();
        }
    }

    public void markCreateEnd() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 4479, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 4479, new Class[0], Void.TYPE);
        } else {
            this.createEndTime = System.currentTimeMillis();
        }
    }

    public void markResumeStart() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 4480, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 4480, new Class[0], Void.TYPE);
        } else {
            this.resumeStartTime = System.currentTimeMillis();
        }
    }

    public void reportMainTimings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 4481, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 4481, new Class[0], Void.TYPE);
            return;
        }
        long now = System.currentTimeMillis();
        // The window comes from the snapshot, so durations from a main activity created long after
        // launch are not reported.
        if (isWithinLaunchWindow(now)) {
            // Example: create running from 100 to 180, resume starting at 250 and now at 300 give
            // 80, 70 and 50 ms.
            long createCallDur = this.createEndTime - this.createStartTime;
            long createToResumeDur = this.resumeStartTime - this.createEndTime;
            long resumeCallDur = now - this.resumeStartTime;
            if (createCallDur > 0) {
                StartupReporter.reportDuration(getOnCreateName(), createCallDur);
            }
            if (createToResumeDur > 0) {
                StartupReporter.reportDuration(getOnCreateToResumeName(), createToResumeDur);
            }
            if (resumeCallDur > 0) {
                StartupReporter.reportDuration(getOnResumeName(), resumeCallDur);
            }
        }
    }

    /**
     * This method and the two below pick a suffix from LaunchTracker's snapshotted hot flag first,
     * then the live first-launch flag, so a hot launch is never labelled first.
     */
    private String getOnCreateToResumeName() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 4483, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 4483, new Class[0], String.class);
        }
        return LaunchTracker.isHotLaunch() ? "mainOnCreateToOnResume_hot" : LaunchState.isFirstLaunch() ? "mainOnCreateToOnResume_first" : "mainOnCreateToOnResume_cold";
    }

    private String getOnCreateName() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 4484, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 4484, new Class[0], String.class);
        }
        return LaunchTracker.isHotLaunch() ? "mainOnCreate_hot" : LaunchState.isFirstLaunch() ? "mainOnCreate_first" : "mainOnCreate_cold";
    }

    private String getOnResumeName() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 4485, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 4485, new Class[0], String.class);
        }
        return LaunchTracker.isHotLaunch() ? "mainOnResume_hot" : LaunchState.isFirstLaunch() ? "mainOnResume_first" : "mainOnResume_cold";
    }
}
