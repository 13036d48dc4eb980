/*
 * Timer task that runs SettingSyncManager.sync on the Timer thread each time it fires; the
 * package-private constructor keeps creation inside the sync package, where the manager holds one
 * shared instance.
 */
package com.ss.android.lockscreen.settings.sync;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.TimerTask;

public final class SyncTask extends TimerTask {
    public static ChangeQuickRedirect patchRedirect;

    SyncTask() {
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17622, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17622, new Class[0], Void.TYPE);
        } else {
            SettingSyncManager.sync();
        }

    }
}
