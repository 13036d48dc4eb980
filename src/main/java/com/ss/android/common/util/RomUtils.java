/*
 * Answers device ROM questions from runtime signals: whether a particular class can be loaded, a
 * system property read through getprop, and a prefix or substring of Build fields.
 * setStatusBarDarkMode toggles a window flag by reflection. isMiui and isMiuiV8 cache their
 * answers in static value and checked flag pairs, so the class lookup or process launch is
 * repeated only until one check has completed. Every method first offers the call to PatchProxy
 * with quickRedirect and runs its own body only when PatchProxy.isSupport declines.
 */
package com.ss.android.common.util;

import android.os.Build;
import android.text.TextUtils;
import android.view.Window;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

/**
 * 用于判定各手机厂商rom
 */
public class RomUtils {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Each value is meaningful only after its paired checked flag has become true. Neither pair is
     * synchronized.
     */
    private static boolean isMiui = false;
    private static boolean miuiChecked = false;
    private static boolean isMiuiV8 = false;
    private static  boolean miuiV8Checked = false;

    /**
     * @param key 要获取系统属性的键名，如ro.miui.ui.version.name
     * @return 系统属性的值
     */
    private static String getSystemProperty(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, null, quickRedirect, true, 15096, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key}, null, quickRedirect, true, 15096, new Class[]{String.class}, String.class);
        }
        // Stays "" if exec or reading throws. readLine returns null when the command prints
        // nothing, so callers can get null as well as "".
        String value = "";
        BufferedReader bufferedReader = null;
        try {
            // Runs getprop as a child process, and only the first line of its output is read.
            Process process = Runtime.getRuntime().exec("getprop " + key);
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            value = bufferedReader.readLine();
            bufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }

    /**
     * 设置是否使用了miui深色模式
     * @param darkMode 是否使用深色状态栏
     * @param window 要设置的窗口
     */
    public static void setStatusBarDarkMode(boolean darkMode, Window window) {
        if (PatchProxy.isSupport(new Object[]{new Byte(darkMode ? (byte)1 : (byte)0), window}, null, quickRedirect, true, 15094, new Class[]{Boolean.TYPE, Window.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(darkMode ? (byte)1 : (byte)0), window}, null, quickRedirect, true, 15094, new Class[]{Boolean.TYPE, Window.class}, Void.TYPE);
            return;
        }
        try {
            Class clazz = window.getClass();
            // Missing classes, fields or methods throw here and are swallowed by the catch, so on
            // other ROMs the call has no effect.
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // darkModeFlag is passed as the second argument in both cases, and the first argument
            // is either that flag or 0, depending on darkMode.
            extraFlagField.invoke(window, darkMode ? darkModeFlag : 0, darkModeFlag);
        } catch (Throwable e) {
            e.printStackTrace();
        }


    }

    /**
     * @return 是否是Miui
     */
    public static boolean isMiui() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 15093, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 15093, new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (!miuiChecked) {
            try {
                // Class.forName throws when the class is absent, so isMiui stays false.
                Class cls = Class.forName("miui.os.Build");
                if (cls != null) {
                    isMiui = true;
                }
            } catch (Exception e) {
            }
            // Set outside the try, so a negative result is cached too.
            miuiChecked = true;
        }
        return isMiui;
    }

    /**
     * @return 是否是Miui V8
     */
    public static boolean isMiuiV8() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 15095, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 15095, new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (!miuiV8Checked) {
            String miuiName = getSystemProperty("ro.miui.ui.version.name");
            // Only the exact text "V8" counts. For example, "V9" or "V8.1" gives false, and so do
            // null and "".
            isMiuiV8 = !TextUtils.isEmpty(miuiName) && miuiName.equals("V8");
            miuiV8Checked = true;
        }
        return isMiuiV8;
    }

    /**
     * @return true: 是魅族rom, false: 不是魅族rom
     */
    public static boolean isFlyme() {
        // Depends only on the start of Build.DISPLAY, and the comparison is case-sensitive.
        return PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 15100, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 15100, new Class[0], Boolean.TYPE)).booleanValue() : Build.DISPLAY.startsWith("Flyme");
    }

    /**
     * 判断是否是华为手机
     */
    public static boolean isHuawei() {
        // True only when Build.MANUFACTURER is non-null and contains the upper-case literal. The
        // match is case-sensitive, so a lower-case manufacturer string gives false.
        return PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 15114, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 15114, new Class[0], Boolean.TYPE)).booleanValue() : (!(Build.MANUFACTURER != null) || !Build.MANUFACTURER.contains("HUAWEI")) ? false : true;
    }
}
