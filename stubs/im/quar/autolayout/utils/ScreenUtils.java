/*
 * Replaces im.quar.autolayout.utils.ScreenUtils (autolayout, which no registry serves):
 * the screen's physical diagonal in inches, from its pixel size and pixel density.
 */
package im.quar.autolayout.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static double getDevicePhysicalSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        double widthInches = metrics.widthPixels / (double) metrics.xdpi;
        double heightInches = metrics.heightPixels / (double) metrics.ydpi;
        return Math.sqrt(widthInches * widthInches + heightInches * heightInches);
    }
}
