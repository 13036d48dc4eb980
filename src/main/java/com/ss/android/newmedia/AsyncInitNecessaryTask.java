/*
 * Runs the owner's delayed initialization, recording trace marks on owner.tracerBackup around it
 * and counting down owner.initLatch once that work is done.
 */
package com.ss.android.newmedia;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AsyncInitNecessaryTask implements Runnable {

    public static ChangeQuickRedirect patchRedirect;
    final NewMediaApp owner;

    AsyncInitNecessaryTask(NewMediaApp app) {
        owner = app;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 18587, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 18587, new Class[0], Void.TYPE);
            return;
        }
        try {
            owner.tracerBackup.begin();
            owner.tracerBackup.mark("NewMedia#asyncInitNecessaryStart");
            owner.initDelayed();
            owner.initLatch.countDown();
            owner.tracerBackup.mark("NewMediaApp#countDown");
        } catch (Throwable t) {
            Logger.info("NewMedia", "Failed to execute asyncInitNecessary", t);
        } finally {
            // Because this count-down is in finally, initLatch is still counted down when
            // initDelayed throws; the throwable itself is only logged above and is not rethrown.
            owner.initLatch.countDown();
        }
    }


}
