/*
 * Static entry point over two settings sources. The local SettingsStore is held by
 * SettingsManager, while server settings and sync listeners go through SettingSyncManager. init
 * must run first, because getSettingsStore just returns SettingsManager's store, which is null
 * until init creates it. Each method first lets a registered PatchProxy replacement take over.
 */
package com.ss.android.lockscreen.settings;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.settings.sync.LockScreenSetting;
import com.ss.android.lockscreen.settings.sync.SettingSyncManager;
import com.ss.android.lockscreen.settings.store.SettingsManager;
import com.ss.android.lockscreen.settings.store.SettingsStore;

public class SettingsFacade {
    public static ChangeQuickRedirect settingsFacadeRedirect;

    public static LockScreenSetting getServerSettings() {
        if (PatchProxy.isSupport(new Object[0], null, settingsFacadeRedirect, true, 17590, new Class[0], LockScreenSetting.class)) {
            return (LockScreenSetting) PatchProxy.accessDispatch(new Object[0], null, settingsFacadeRedirect, true, 17590, new Class[0], LockScreenSetting.class);
        }
        return SettingSyncManager.getSettings();
    }

    public static SettingsStore getSettingsStore() {
        if (PatchProxy.isSupport(new Object[0], null, settingsFacadeRedirect, true, 17591, new Class[0], SettingsStore.class)) {
            return (SettingsStore) PatchProxy.accessDispatch(new Object[0], null, settingsFacadeRedirect, true, 17591, new Class[0], SettingsStore.class);
        }
        return SettingsManager.getInstance();
    }

    public static void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, settingsFacadeRedirect, true, 17589, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, settingsFacadeRedirect, true, 17589, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Local settings are set up before the server side. When no patch is active, a null
        // context makes SettingsManager.init throw, so the server side is then never initialised.
        SettingsManager.init(context, "lockscreen_settings");
        SettingSyncManager.init(context, "lockscreen_settings_server");
    }

    public static void registerListener(SettingSyncManager.SyncListener listener) {
        // Uses if/else rather than an early return, with the same effect as the other methods.
        if (PatchProxy.isSupport(new Object[]{listener}, null, settingsFacadeRedirect, true, 17592, new Class[]{SettingSyncManager.SyncListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, null, settingsFacadeRedirect, true, 17592, new Class[]{SettingSyncManager.SyncListener.class}, Void.TYPE);
        } else {
            SettingSyncManager.addListener(listener);
        }
    }
}
