/*
 * Times how long the splash ad takes to appear: markAdStart stamps the start, and markAdShown
 * reports the gap as splashAdShowTime when it is strictly between 0 and 15 s.
 */
package com.bytedance.ttstat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * adBaseTime is never assigned here, so markAdShown measures the difference from adStartTime.
 */
public class SplashAdTimer {
    public static ChangeQuickRedirect patchRedirect;

    private long adBaseTime;
    private long adShownTime;
    private long adStartTime;

    SplashAdTimer() {
    }

    public void markAdStart() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 4492, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 4492, new Class[0], Void.TYPE);
        } else {
            this.adStartTime = System.currentTimeMillis();
        }
    }

    public void markAdShown() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 4494, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 4494, new Class[0], Void.TYPE);
            return;
        }
        this.adShownTime = System.currentTimeMillis();
        // The metric name is shared with SplashActivityTimer.reportSplashStop; for example, a
        // start at 1000 and a shown time of 3500 report 2500 ms, while a missing start leaves a
        // wall-clock-sized gap that is rejected.
        long adShowTime = this.adShownTime - this.adStartTime;
        if (adShowTime > 0 && adShowTime < 15000) {
            StartupReporter.reportDuration("splashAdShowTime", adShowTime);
        }
    }
}
