/*
 * Waits for activity creation until LaunchMonitor holds a positive launch start time. It then
 * copies the LaunchTimes start and end values into LaunchMonitor, reports the Application's
 * constructor, constructor-to-onCreate and onCreate durations through StartupReporter, and removes
 * itself. The durations come from the same LaunchTimer that LaunchTimingManager fills for this
 * Application, and that timer is reset once read.
 */
package com.bytedance.ttstat;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.bytedance.article.common.monitor.LaunchMonitor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Reports the application launch durations on the first activity creation, then unregisters itself.
 */
public final class LaunchLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public static ChangeQuickRedirect patchRedirect;
    final LaunchTimingManager.LaunchTimes timingSource;
    final Application application;

    LaunchLifecycleCallbacks(LaunchTimingManager.LaunchTimes launchTimes, Application application) {
        this.timingSource = launchTimes;
        this.application = application;
    }

    /**
     * An unset mark usually yields a non-positive span, which is dropped here: constructor end 0
     * minus start 5000 gives -5000.
     */
    private boolean isValidDuration(long duration) {
        return duration > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // When PatchProxy.isSupport accepts this call, accessDispatch handles it and the local
        // body is skipped; reportLaunchTimes uses the same guard.
        if (PatchProxy.isSupport(new Object[]{activity, bundle}, this, patchRedirect, false, 4463, new Class[]{Activity.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, bundle}, this, patchRedirect, false, 4463, new Class[]{Activity.class, Bundle.class}, Void.TYPE);
        } else if (LaunchMonitor.getLaunchStartTime() > 0) {
            LaunchMonitor.setLaunchTimes(this.timingSource.getStartTime(), this.timingSource.getEndTime());
            reportLaunchTimes();
            // Unregistering after the report means this listener sends its durations at most once.
            this.application.unregisterActivityLifecycleCallbacks(this);
        }
    }

    private void reportLaunchTimes() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 4464, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 4464, new Class[0], Void.TYPE);
            return;
        }
        // If no timer exists for this Application, a fresh one is created; its zero timestamps
        // give zero durations, and all of those are skipped.
        LaunchTimer appTimer = LaunchTimingManager.getAppTimer(this.application);
        long constructorDuration = appTimer.getConstructorDuration();
        long constructorToOnCreateDuration = appTimer.getConstructorToOnCreateDuration();
        long onCreateDuration = appTimer.getOnCreateDuration();
        // All three values are read before reset, because reset zeroes the timestamps they are
        // computed from; a second report for this Application would find only zeros.
        appTimer.reset();
        // On a first launch every key gets the "_first" suffix, so first and later launches are
        // reported under separate names.
        boolean firstLaunch = LaunchMonitor.isFirstLaunch();
        if (isValidDuration(constructorDuration)) {
            StartupReporter.reportDuration(firstLaunch ? "appConstructor_first" : "appConstructor", constructorDuration);
        }
        if (isValidDuration(constructorToOnCreateDuration)) {
            StartupReporter.reportDuration(firstLaunch ? "appConstructorToOnCreate_first" : "appConstructorToOnCreate", constructorToOnCreateDuration);
        }
        if (isValidDuration(onCreateDuration)) {
            StartupReporter.reportDuration(firstLaunch ? "appOnCreate_first" : "appOnCreate", onCreateDuration);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }
}
