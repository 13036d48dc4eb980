/*
 * Screen and view helpers built on the context's display metrics: dp-to-pixel conversion, screen
 * width and height, a cached "width*height" string, a cached density dpi, and a guarded visibility
 * setter. The two caches are static and shared by all callers. Each is filled by the first call
 * that reads usable values and then returned as stored. getScreenResolution builds its string from
 * getScreenWidth and getScreenHeight, which return 0 for a null context, null metrics or an
 * exception. Every method first lets PatchProxy run a patched body instead.
 */
package com.ss.android.lockscreen.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScreenUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts empty and is set only when both dimensions read positive. While it stays empty, each
     * call tries the read again.
     */
    private static String cachedResolution = "";
    /**
     * -1 means not yet read. It stays -1 when the context is null or the read throws, so that call
     * returns -1 and the next call tries again.
     */
    private static int cachedDensityDpi = -1;

    public static float dpToPx(Context context, float dp) {
        if (PatchProxy.isSupport(new Object[]{context, new Float(dp)}, null, changeQuickRedirect, true, 17756, new Class[]{Context.class, Float.TYPE}, Float.TYPE)) {
            return ((Float) PatchProxy.accessDispatch(new Object[]{context, new Float(dp)}, null, changeQuickRedirect, true, 17756, new Class[]{Context.class, Float.TYPE}, Float.TYPE)).floatValue();
        }
        // The added 0.5 makes a later int cast round to nearest. At density 1.5, 7 dp gives 10.5 +
        // 0.5 = 11.0, while 3 dp gives 4.5 + 0.5 = 5.0.
        return (context.getResources().getDisplayMetrics().density * dp) + 0.5f;
    }

    public static String getScreenResolution(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 17752, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 17752, new Class[]{Context.class}, String.class);
        }
        if (StringUtils.isEmptyString(cachedResolution) && context != null) {
            int width = getScreenWidth(context);
            int height = getScreenHeight(context);
            // A zero from either getter leaves the cache empty for this call. Readings of 1080 and
            // 1920 store "1080*1920".
            if (width > 0 && height > 0) {
                cachedResolution = width + "*" + height;
            }
        }
        return cachedResolution;
    }

    public static final void setViewVisibility(View view, int visibility) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(visibility)}, null, changeQuickRedirect, true, 17751, new Class[]{View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(visibility)}, null, changeQuickRedirect, true, 17751, new Class[]{View.class, Integer.TYPE}, Void.TYPE);
        } else if (view != null && view.getVisibility() != visibility && isValidVisibility(visibility)) {
            view.setVisibility(visibility);
        }
    }

    private static boolean isValidVisibility(int visibility) {
        return visibility == View.VISIBLE || visibility == View.GONE || visibility == View.INVISIBLE;
    }

    public static final int getScreenWidth(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 17753, new Class[]{Context.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 17753, new Class[]{Context.class}, Integer.TYPE)).intValue();
        } else if (context == null) {
            return 0;
        } else {
            try {
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                if (dm == null) {
                    return 0;
                }
                return dm.widthPixels;
            } catch (Exception e) {
                return 0;
            }
        }
    }

    public static final int getScreenHeight(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 17754, new Class[]{Context.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 17754, new Class[]{Context.class}, Integer.TYPE)).intValue();
        } else if (context == null) {
            return 0;
        } else {
            try {
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                if (dm == null) {
                    return 0;
                }
                return dm.heightPixels;
            } catch (Exception e) {
                return 0;
            }
        }
    }

    public static int getDensityDpi(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 17755, new Class[]{Context.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 17755, new Class[]{Context.class}, Integer.TYPE)).intValue();
        }
        if (cachedDensityDpi == -1 && context != null) {
            try {
                cachedDensityDpi = context.getResources().getDisplayMetrics().densityDpi;
            } catch (Exception e) {
            }
        }
        return cachedDensityDpi;
    }
}
