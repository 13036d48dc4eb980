/*
 * Reports whether the device is interactive, meaning its screen is on.
 */
package com.ss.android.lockscreen.utils;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PowerUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isScreenInteractive(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 17725, new Class[]{Context.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 17725, new Class[]{Context.class}, Boolean.TYPE);
        }
        try {
            PowerManager manager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // isInteractive exists from API 20. Older versions fall back to isScreenOn.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                return manager.isInteractive();
            } else {
                return manager.isScreenOn();
            }
        } catch (Exception e) {
            // On any failure, such as a null context, the screen is assumed to be on.
            return true;
        }
    }
}
