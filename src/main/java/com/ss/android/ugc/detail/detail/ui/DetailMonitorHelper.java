/*
 * Measures how long a detail screen takes to open, using the go_detail_time millisecond timestamp
 * carried in the launching Intent's extras. Each instance handles each stage at most once. The
 * first intent feeds a running average of entry time kept in ShortVideoRedPacketSettings. The
 * first gain of window focus and the first finished render each report their own elapsed time.
 * Focus and render reports are sampled through static counters shared by all instances, so only
 * every fifth screen sends one, and no render report is sent once markExited has been called.
 */
package com.ss.android.ugc.detail.detail.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.setting.ShortVideoRedPacketSettings;
import com.ss.android.article.base.utils.DetailMonitorUtils;

public class DetailMonitorHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by all instances and counts screens that reached first focus. A report is sent only
     * when it is a multiple of 5, so the 1st, 6th, 11th and later such screens are the ones
     * measured.
     */
    private static int resumeCount = 0;
    /**
     * Same sampling counter as resumeCount, kept separately for first renders.
     */
    private static int renderCount = 0;
    private boolean isFirstFocus = true;
    private boolean isFirstIntent = true;
    private boolean isFirstRender = true;
    /**
     * Once true, onRenderFinished still uses up its first-render flag and advances renderCount,
     * but sends nothing.
     */
    private boolean isDetailExited = false;

    public void markExited() {
        isDetailExited = true;
    }

    public void onIntentReceived(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, 21237, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, 21237, new Class[]{Intent.class}, Void.TYPE);
        } else if (isFirstIntent) {
            // Cleared before the extras are checked, so later intents are ignored even when this
            // first one carried no extras.
            isFirstIntent = false;
            if (intent != null && intent.getExtras() != null) {
                Bundle bundle = intent.getExtras();

                // Runs for any intent that has extras, whether or not a timestamp is present.
                ShortVideoRedPacketSettings.clearShortVideoFailFlag();

                long goDetailTime = bundle.getLong("go_detail_time", 0);

                // A missing or zero timestamp skips the averaging and leaves the stored count and
                // total untouched.
                if (goDetailTime > 0) {
                    //detect sum = (sum_time)/(sum_number)
                    ShortVideoRedPacketSettings.setGoShortVideoCount(ShortVideoRedPacketSettings.getGoShortVideoCount() + 1);
                    long durationTime = System.currentTimeMillis() - goDetailTime;
                    long oldTime = ShortVideoRedPacketSettings.getEndShortVideoTime();
                    ShortVideoRedPacketSettings.setEndShortVideoTime(oldTime + durationTime);
                    long last = ShortVideoRedPacketSettings.getLastShortVideoMonitorTime();
                    // Reports once five entries have built up or more than an hour (3,600,000 ms)
                    // has passed since the last report. Example: entries of 400, 600, 500, 700 and
                    // 800 ms give count 5 and total 3000, so an average of 600 ms is sent. The
                    // report time is then stamped, and the total and count go back to 0.
                    if (ShortVideoRedPacketSettings.getGoShortVideoCount() >= 5 || System.currentTimeMillis() - last > 60 * 60 * 1000) {
                        long sum = ShortVideoRedPacketSettings.getGoShortVideoCount() != 0 ? ShortVideoRedPacketSettings.getEndShortVideoTime() / ShortVideoRedPacketSettings.getGoShortVideoCount() : ShortVideoRedPacketSettings.getEndShortVideoTime();
                        DetailMonitorUtils.reportAverageEnterCost(sum, bundle);

                        ShortVideoRedPacketSettings.setLastShortVideoMonitorTime(System.currentTimeMillis());
                        ShortVideoRedPacketSettings.setEndShortVideoTime(0);
                        ShortVideoRedPacketSettings.setGoShortVideoCount(0);
                    }
                }
            }
        }

    }

    public void onFocusChanged(boolean hasFocus, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0), intent}, this, changeQuickRedirect, false, 21236, new Class[]{Boolean.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0), intent}, this, changeQuickRedirect, false, 21236, new Class[]{Boolean.TYPE, Intent.class}, Void.TYPE);
        } else if (hasFocus && isFirstFocus) {
            isFirstFocus = false;
            // The counter is checked before it is incremented, so the first screen (count 0) is
            // measured. A null intent or bundle skips the report but still advances the count.
            if (resumeCount % 5 == 0 && intent != null) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    long goDetailTime = bundle.getLong("go_detail_time", 0);
                    if (goDetailTime > 0) {
                        // Milliseconds from the timestamp set at launch to the first window focus.
                        long cost = System.currentTimeMillis() - goDetailTime;
                        if (Logger.debug()) {
                            Log.d("MonitorHelper", "onWindowFocusChanged : " + cost);
                        }
                        DetailMonitorUtils.reportFocusCost(cost, bundle);
                    }
                }
            }
            // Advanced only on the first focus of each instance, so later focus changes on the
            // same screen do not shift the sampling.
            resumeCount++;
        }
    }

    public void onRenderFinished(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, 21238, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, 21238, new Class[]{Intent.class}, Void.TYPE);
        } else if (isFirstRender) {
            isFirstRender = false;
            // Uses the same every-fifth sampling, on renderCount. An exited page or a missing
            // intent sends nothing, yet still consumes the sample slot below.
            if (renderCount % 5 == 0 && intent != null && !isDetailExited) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    long goDetailTime = bundle.getLong("go_detail_time", 0);
                    if (goDetailTime > 0) {
                        long cost = System.currentTimeMillis() - goDetailTime;
                        if (Logger.debug()) {
                            Log.d("MonitorHelper", "onRender : " + cost);
                        }
                        DetailMonitorUtils.reportRenderCost(cost, bundle);
                    }
                }
            }
            renderCount++;
        }
    }

}
