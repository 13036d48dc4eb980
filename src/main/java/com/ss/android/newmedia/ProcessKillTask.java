/*
 * Runnable that ends the current process by killing its own pid. It keeps a
 * KillApplicationReceiver reference but does not use it.
 */
package com.ss.android.newmedia;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ProcessKillTask implements Runnable {

    public static ChangeQuickRedirect patchRedirect;
    final NewMediaApp.KillApplicationReceiver owner;

    ProcessKillTask(NewMediaApp.KillApplicationReceiver application) {
        owner = application;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 18591, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 18591, new Class[0], Void.TYPE);
            return;
        }
        // Process.myPid names the calling process, so the whole process is ended, not just the
        // thread running this task.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
