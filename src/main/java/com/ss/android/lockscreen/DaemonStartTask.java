/*
 * Runs on a worker thread started by LockScreenManager.startDaemon. It reads canShowLockScreen at
 * the moment it runs, then starts DaemonService if that is true or stops it if false, so the
 * service follows the current settings.
 */
package com.ss.android.lockscreen;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.component.DaemonService;

public class DaemonStartTask implements Runnable {

    public static ChangeQuickRedirect quickRedirect;
    final LockScreenManager manager;

    DaemonStartTask(LockScreenManager lockScreenManager) {
        this.manager = lockScreenManager;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17334, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 17334, new Class[0], Void.TYPE);
        } else {
            LockScreenManager.toggleService(this.manager.context, this.manager.canShowLockScreen(), DaemonService.class);
        }
    }
}
