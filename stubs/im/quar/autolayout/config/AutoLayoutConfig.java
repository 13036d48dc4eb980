/*
 * Replaces im.quar.autolayout.config.AutoLayoutConfig (autolayout, which no registry serves).
 * Works out how many screen pixels one design unit takes. The design width comes from the
 * manifest's <meta-data android:name="design_width">; without it one design unit is one dp.
 * A ScaleAdapter, when given, adjusts the result.
 */
package im.quar.autolayout.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

import im.quar.autolayout.ScaleAdapter;

public final class AutoLayoutConfig {
    private static final String KEY_DESIGN_WIDTH = "design_width";

    private static float scale = 1.0f;
    private static float density = 1.0f;

    private AutoLayoutConfig() {
    }

    public static void init(Context context) {
        init(context, null);
    }

    public static void init(Context context, ScaleAdapter adapter) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = metrics.density;
        int designWidth = readDesignWidth(context);
        float result = designWidth > 0 ? (float) metrics.widthPixels / designWidth : metrics.density;
        if (adapter != null) {
            result = adapter.adapt(result, metrics.widthPixels, metrics.heightPixels);
        }
        scale = result;
    }

    /** Screen pixels per design unit. */
    public static float getScale() {
        return scale;
    }

    /** Screen pixels per dp, as seen by init. */
    public static float getDensity() {
        return density;
    }

    private static int readDesignWidth(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            return meta != null ? meta.getInt(KEY_DESIGN_WIDTH, 0) : 0;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
