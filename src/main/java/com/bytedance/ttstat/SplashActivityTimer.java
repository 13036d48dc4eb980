/*
 * Times the splash activity and records launch timestamps in LaunchState that the main-activity
 * metrics later read. markSplashCreate decides whether this start sets a hot launch time or raises
 * the main-started flag, markSplashStart reports the hot-start delay and starts the ad interval,
 * and the create, resume and stop marks report splash lifecycle durations. markSplashCreateEnd and
 * reportSplashResume report only inside the launch window, and every duration metric here must be
 * positive and under 15 s, with names chosen from the live LaunchState hot and first-launch flags.
 */
package com.bytedance.ttstat;

import com.bytedance.article.common.monitor.LaunchState;
import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SplashActivityTimer {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Wall-clock stamps in ms, each 0 until its mark method runs; the positive and under-15 s
     * checks below depend on that.
     */
    private long splashAdStartTime;
    private long splashCreateEndTime;
    private long splashCreateStartTime;
    private long splashCreateTime;
    private long splashResumeStartTime;
    private long splashStartTime;
    private long splashStopTime;

    SplashActivityTimer() {
    }

    /**
     * Reads LaunchState live rather than LaunchTracker's snapshot; hot launches use a window of
     * 101000 ms from the hot launch time, others 20 s from app creation.
     */
    private boolean isWithinSplashWindow(long now) {
        if (PatchProxy.isSupport(new Object[]{new Long(now)}, this, patchRedirect, false, 4504, new Class[]{Long.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Long(now)}, this, patchRedirect, false, 4504, new Class[]{Long.TYPE}, Boolean.TYPE)).booleanValue();
        }
        if (LaunchState.isHotLaunch()) {
            return LaunchState.getHotLaunchTime() > 0 && now - LaunchState.getHotLaunchTime() < 101000;
        }
        return LaunchState.getAppCreateTime() > 0 && now - LaunchState.getAppCreateTime() < 20000;
    }

    /**
     * Names check the live hot flag first, then the first-launch flag, so a hot launch is never
     * labelled first; the two methods below choose the same way.
     */
    private String getSplashOnCreateToResumeName() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 4505, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 4505, new Class[0], String.class);
        }
        return LaunchState.isHotLaunch() ? "splashOnCreateToOnResume_hot" : LaunchState.isFirstLaunch() ? "splashOnCreateToOnResume_first" : "splashOnCreateToOnResume_cold";
    }

    private String getSplashOnCreateName() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 4506, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 4506, new Class[0], String.class);
        }
        return LaunchState.isHotLaunch() ? "splashOnCreate_hot" : LaunchState.isFirstLaunch() ? "splashOnCreate_first" : "splashOnCreate_cold";
    }

    private String getSplashOnResumeName() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 4507, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 4507, new Class[0], String.class);
        }
        return LaunchState.isHotLaunch() ? "splashOnResume_hot" : LaunchState.isFirstLaunch() ? "splashOnResume_first" : "splashOnResume_cold";
    }

    public void markSplashCreate() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 4496, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 4496, new Class[0], Void.TYPE);
            return;
        }
        // This hot-start stamp is consumed by markSplashStart to report appHotStartTime.
        LaunchState.setHotStartTime(System.currentTimeMillis());
        // With a positive splash create time less than 200 ms old, the stored splash start time
        // becomes the hot launch time, and an older one changes nothing; with none, the
        // main-started flag is raised instead.
        if (LaunchState.getSplashCreateTime() > 0) {
            if (System.currentTimeMillis() - LaunchState.getSplashCreateTime() < 200) {
                LaunchState.setHotLaunchTime(LaunchState.getSplashStartTime());
            }
        } else {
            LaunchState.setMainStarted(true);
        }
        this.splashCreateTime = System.currentTimeMillis();
        // Publishes this create time as the splash start time that
        // MainActivityTimer.reportAppToMainTime later sets to 0.
        LaunchState.setSplashStartTime(this.splashCreateTime);
    }

    public void reportSplashStop(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, patchRedirect, false, 4498, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag}, this, patchRedirect, false, 4498, new Class[]{String.class}, Void.TYPE);
            return;
        }
        this.splashStopTime = System.currentTimeMillis();
        // splashAdStartTime is set in markSplashStart; if that never ran, it stays 0 and this
        // difference is the wall-clock time, which the 15000 ms bound rejects.
        long splashAdShowTime = this.splashStopTime - this.splashAdStartTime;
        if (splashAdShowTime > 0 && splashAdShowTime < 15000) {
            StartupReporter.reportDuration("splashAdShowTime", splashAdShowTime);
        }
        // Example: create at 1000 and stop at 4000 report 3000 ms.
        long durAppLaunchToStop = this.splashStopTime - this.splashCreateTime;
        if (durAppLaunchToStop > 0 && durAppLaunchToStop < 15000) {
            StartupReporter.reportDuration("splashCreateToStop", durAppLaunchToStop);
        }
        // The log line has no bounds check, so it also prints durations that the metric rejected.
        Logger.debug(tag, "SplashActivity duration: " + (this.splashStopTime - this.splashCreateTime));
    }

    public void markSplashStart() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 4499, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 4499, new Class[0], Void.TYPE);
            return;
        }
        // appHotStartTime runs from markSplashCreate to here, and it is reported once because the
        // stamp is cleared after use.
        if (LaunchState.getHotStartTime() > 0) {
            StartupReporter.reportDuration("appHotStartTime", System.currentTimeMillis() - LaunchState.getHotStartTime());
            LaunchState.setHotStartTime(0L);
        }
        this.splashStartTime = System.currentTimeMillis();
        // Also opens the ad-show interval that reportSplashStop closes.
        this.splashAdStartTime = this.splashStartTime;
    }

    public void markSplashCreateStart() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 4500, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 4500, new Class[0], Void.TYPE);
        } else {
            this.splashCreateStartTime = System.currentTimeMillis();
        }
    }

    public void markSplashCreateEnd() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 4501, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 4501, new Class[0], Void.TYPE);
            return;
        }
        this.splashCreateEndTime = System.currentTimeMillis();
        // If markSplashCreateStart never ran, the start is 0, the difference exceeds 15 s and
        // nothing is reported.
        if (isWithinSplashWindow(this.splashCreateEndTime)) {
            long create = this.splashCreateEndTime - this.splashCreateStartTime;
            if (create > 0 && create < 15000) {
                StartupReporter.reportDuration(getSplashOnCreateName(), create);
            }
        }
    }

    public void markSplashResumeStart() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 4502, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 4502, new Class[0], Void.TYPE);
        } else {
            this.splashResumeStartTime = System.currentTimeMillis();
        }
    }

    public void reportSplashResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 4503, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 4503, new Class[0], Void.TYPE);
            return;
        }
        long now = System.currentTimeMillis();
        if (isWithinSplashWindow(now)) {
            // createToResume needs markSplashCreateEnd before markSplashResumeStart; for example,
            // end 500, resume start 540 and now 600 give 40 and 60 ms.
            long createToResume = this.splashResumeStartTime - this.splashCreateEndTime;
            long resumeCall = now - this.splashResumeStartTime;
            if (createToResume > 0 && createToResume < 15000) {
                StartupReporter.reportDuration(getSplashOnCreateToResumeName(), createToResume);
            }
            if (resumeCall > 0 && resumeCall < 15000) {
                StartupReporter.reportDuration(getSplashOnResumeName(), resumeCall);
            }
        }
    }
}
