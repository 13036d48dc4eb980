/*
 * Reads the default display's width and height in pixels and its density in dpi into static
 * fields. These hold 0 until readScreen runs and keep the last values read.
 */
package com.ss.sys.report.device;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/** Size (pixels) and density (dpi) of the default display, read by {@link #readScreen}. */
public class ScreenInfo {
    public static int width;
    public static int height;
    public static int dpi;

    public static void readScreen(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            // getRealMetrics covers the whole display, system bars included; the resources
            // fallback may report a smaller area.
            wm.getDefaultDisplay().getRealMetrics(metrics);
        } else {
            metrics = context.getResources().getDisplayMetrics();
        }
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        dpi = metrics.densityDpi;
    }
}
