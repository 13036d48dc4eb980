/*
 * Holds one lazily created SettingsStore in static state. getInstance returns null until init has
 * run.
 */
package com.ss.android.lockscreen.settings.store;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SettingsManager {
    static SettingsStore store;
    public static ChangeQuickRedirect settingsManagerRedirect;

    public static SettingsStore getInstance() {
        return store;
    }

    public static void init(Context context, String name) {
        if (PatchProxy.isSupport(new Object[]{context, name}, null, settingsManagerRedirect, true, 17594, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, name}, null, settingsManagerRedirect, true, 17594, new Class[]{Context.class, String.class}, Void.TYPE);
            return;
        }
        // When no patch is active, a null context throws even after the store exists. Later calls
        // keep the first store whatever name they pass, so the name only counts on the first call.
        if (context == null) {
            throw new RuntimeException("context is null");
        } else if (store == null) {
            store = new SettingsStore(context, name);
        }
    }
}
