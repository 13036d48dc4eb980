/*
 * Sets dark status-bar text through a ROM-specific window call found by reflection. isSupported
 * looks up the flag value and the Window method once and keeps them in static fields. setLightMode
 * uses those fields only after isSupported has returned true.
 */
package com.bytedance.polaris.util;

import android.view.Window;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Dark status bar text on ROMs whose own window flag (MIUI's extra flags) overrides the standard
 * light-status-bar flag.
 */
class LightStatusBarCompat {
    private static Boolean supported;
    private static int darkModeFlag;
    private static Method setExtraFlags;

    static boolean isSupported() {
        // The lookup runs on the first call only. If the class, field or method is missing, false
        // is cached and no later call tries reflection again.
        if (supported == null) {
            try {
                Class<?> params = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = params.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // The field is static, so the object passed to getInt is not used.
                darkModeFlag = field.getInt(params);
                setExtraFlags = Window.class.getMethod("setExtraFlags", int.class, int.class);
                supported = true;
            } catch (Throwable t) {
                supported = false;
            }
        }
        return supported;
    }

    static void setLightMode(boolean light, Window window) {
        if (window == null || !isSupported()) {
            return;
        }
        try {
            // The second argument is the mask, so light sets the dark-mode bit and false clears
            // it. Any exception from the call is dropped.
            setExtraFlags.invoke(window, light ? darkModeFlag : 0, darkModeFlag);
        } catch (Throwable ignored) {
        }
    }
}
