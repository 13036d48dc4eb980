/*
 * Lazily copies mode, style and category from the AppData singleton into static fields and serves
 * later reads from those fields. Each getter calls loadValues first, so whichever getter runs
 * first triggers the one read. Every method first asks PatchProxy whether its call is redirected
 * and, if so, returns the dispatched result instead.
 */
package com.ss.android.article.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;

/**
 * 缓存一些不常变化的数据
 */
public class ConfigCache {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set only after all three values are copied, so later loadValues calls skip AppData entirely.
     * Values are never refreshed if AppData changes afterward.
     */
    private static boolean loaded = false;
    private static int firstValue;
    private static int secondValue;
    private static String thirdValue;

    public static int getFirstValue() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 13130, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 13130, new Class[0], Integer.TYPE)).intValue();
        }
        loadValues();
        return firstValue;
    }

    public static int getSecondValue() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 13131, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 13131, new Class[0], Integer.TYPE)).intValue();
        }
        loadValues();
        return secondValue;
    }

    private static void loadValues() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 13133, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 13133, new Class[0], Void.TYPE);
        } else if (!loaded) {
            firstValue = AppData.getInstance().getMode();
            secondValue = AppData.getInstance().getStyle();
            thirdValue = AppData.getInstance().getCategory();
            loaded = true;
        }
    }
}
