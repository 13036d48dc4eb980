/*
 * Detects whether the screen has a notch or cutout by probing optional system classes and package
 * features through reflection. hasNotch combines the FtFeature probe with isOppoNotch, while
 * hasCutout combines the same probe with isHuaweiNotch. Each probe catches its own failures and
 * answers false, so where these classes or features are absent the checks report no notch.
 * isOppoNotch also demands a real screen height of at least 2280 pixels, read through
 * getScreenHeight.
 */
package com.ss.android.article.common.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Method;

public class NotchHelper {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * 通过反射检测android.util.FtFeature是否支持该特性
     */
    public static boolean isFtFeatureSupported() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 13783, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 13783, new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            try {
                Class<?> FtFeatureUtil = Class.forName("android.util.FtFeature");
                Method isFeatureSupportedMethod = FtFeatureUtil.getDeclaredMethod("isFeatureSupport", int.class);
                // Any failure, such as the class or method being absent, access being refused, or
                // a null or non-boolean return, is caught below and reported as false.
                return (boolean) isFeatureSupportedMethod.invoke(FtFeatureUtil, 0x00000020);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * The FtFeature probe runs first and short-circuits the second check.
     */
    public static boolean hasNotch(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, 13781, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, 13781, new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        } else if (isFtFeatureSupported() || isOppoNotch(context))
            return true;
        return false;
    }

    /**
     * Same shape as hasNotch but with isHuaweiNotch as the second probe, so the two methods can
     * answer differently on one device.
     */
    public static boolean hasCutout(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, 13782, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, 13782, new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        } else if (isFtFeatureSupported() || isHuaweiNotch(context))
            return true;
        return false;
    }

    public static boolean isOppoNotch(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, 13784, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, 13784, new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        }
        boolean isNotch = false;
        try {
            // The brand is lowercased before comparing, so its case doesn't matter; a null context
            // makes isNotch false without querying the package manager.
            isNotch = TextUtils.equals("oppo", Build.BRAND.toLowerCase()) && context != null && context.getPackageManager().
                    hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        } catch (Throwable e) {
        }
        if (isNotch) {
            // Below API 17 the height check is skipped and a match counts as notched; from 17 on,
            // a real height under 2280 pixels, or 0 for a null context, returns false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (getScreenHeight(context) < 2280) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public static boolean isHuaweiNotch(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, 13786, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, 13786, new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        }
        boolean result = false;
        try {
            // A null context throws here and lands in the generic Exception branch, as does a null
            // or non-boolean return from hasNotchInScreen, leaving result false.
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            result = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Logger.e("test", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Logger.e("test", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Logger.e("test", "hasNotchInScreen Exception");
        } catch (Throwable e) {
        }
        return result;
    }

    private static int getScreenHeight(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, 13785, new Class[]{Context.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, 13785, new Class[]{Context.class}, Integer.TYPE)).intValue();
        }
        if (context == null) {
            return 0;
        }

        int screenHeight = 0;
        // From API 17 getRealMetrics gives the full display height including system bars; older
        // versions fall back to ViewUtils.getScreenHeight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getRealMetrics(dm);
            screenHeight = dm.heightPixels;
        } else {
            screenHeight = ViewUtils.getScreenHeight(context);
        }
        return screenHeight;
    }

}
