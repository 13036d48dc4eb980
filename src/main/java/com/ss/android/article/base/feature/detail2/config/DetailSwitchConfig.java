/*
 * Caches one flag, read from AppData.isStateHiTwo on the first isEnabled call. Later calls return
 * that cached value, so changes to the AppData state after the first call are not seen.
 */
package com.ss.android.article.base.feature.detail2.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;

public class DetailSwitchConfig {
    public static ChangeQuickRedirect patchRedirect;
    private static boolean enabled = false;
    private static boolean loaded = false;

    public static boolean isEnabled() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 7757, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 7757, new Class[0], Boolean.TYPE);
        }
        loadEnabled();
        return enabled;
    }

    private static void loadEnabled() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 7758, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 7758, new Class[0], Void.TYPE);
            return;
        }
        // A separate loaded flag records the read, because false is also a valid result and cannot
        // mark the value as not yet read.
        if (!loaded) {
            enabled = AppData.getInstance().isStateHiTwo();
            loaded = true;
        }
    }
}
