/*
 * Registered with SettingsFacade by LockScreenManager.init. Each time settings finish syncing,
 * onSynced calls startDaemon, which re-reads canShowLockScreen on a new thread and starts or stops
 * DaemonService to match the synced values.
 */
package com.ss.android.lockscreen;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.settings.sync.SettingSyncManager;

public class DaemonStarterCallback implements SettingSyncManager.SyncListener {

    public static ChangeQuickRedirect quickRedirect;
    final LockScreenManager manager;

    DaemonStarterCallback(LockScreenManager lockScreenManager) {
        this.manager = lockScreenManager;
    }

    @Override
    public void onSynced() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17332, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 17332, new Class[0], Void.TYPE);
        } else {
            this.manager.startDaemon();
        }
    }
}
