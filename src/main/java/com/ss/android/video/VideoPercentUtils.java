/*
 * Computes a play percentage from an elapsed time and a total length, returning 0 when the total
 * is 0 or negative.
 */
package com.ss.android.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoPercentUtils {

    public static ChangeQuickRedirect patchRedirect;
    private static int sdkVersion = android.os.Build.VERSION.SDK_INT;

    // 计算播放百分比
    public static int calculatePercent(long duration, long total) {
        if (PatchProxy.isSupport(new Object[]{duration, total}, null, patchRedirect, true, 22931, new Class[]{Long.TYPE, Long.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{duration, total}, null, patchRedirect, true, 22931, new Class[]{Long.TYPE, Long.TYPE}, Integer.TYPE)).intValue();
        } else if (total > 0) {
            // The cast applies to the ceil result before the integer division. Example: 15000 over
            // 30 gives ceil(500.0) = 500, and 500 / 10 = 50.
            return (int) Math.ceil(duration * 1.0 / total) / 10;
        }
        return 0;
    }
}
