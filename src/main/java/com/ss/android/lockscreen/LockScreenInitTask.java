/*
 * Posted by LockScreenManager.init to run 200 ms later on its own HandlerThread. It starts a
 * LockScreenLoader refresh, then a prefetch, using the manager's context and a fresh loader for
 * each call.
 */
package com.ss.android.lockscreen;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.activity.lock.LockScreenLoader;

public class LockScreenInitTask implements Runnable {

    public static ChangeQuickRedirect quickRedirect;
    final LockScreenManager manager;

    LockScreenInitTask(LockScreenManager lockScreenManager) {
        this.manager = lockScreenManager;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17333, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 17333, new Class[0], Void.TYPE);
        } else {
            new LockScreenLoader().startRefresh(this.manager.context);
            new LockScreenLoader().startPrefetch(this.manager.context);
        }
    }
}
