/*
 * Turns a played duration and a total duration into a whole-number percent clamped to 0–100,
 * unless a PatchProxy patch takes over the call.
 */
package com.ss.android.ad.splash.core.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 根据时长计算百分比，结果限制在0到100之间
 */
public class PercentCalculator {
    public static ChangeQuickRedirect quickRedirect;

    public static int calculatePercent(long duration, long totalDuration) {
        if (PatchProxy.isSupport(new Object[]{new Long(duration), new Long(totalDuration)}, null, quickRedirect, true, 5734, new Class[]{Long.TYPE, Long.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Long(duration), new Long(totalDuration)}, null, quickRedirect, true, 5734, new Class[]{Long.TYPE, Long.TYPE}, Integer.TYPE)).intValue();
        }
        // A total of zero or less gives 0; the cast truncates, so 999 of 1000 gives 99, and 4000
        // of 3000 gives 133 before the clamp lowers it to 100.
        int percent = totalDuration > 0 ? (int) (duration * 1.0 / totalDuration * 100) : 0;
        int percent2 = Math.max(0, percent);
        return Math.min(percent2, 100);
    }
}
