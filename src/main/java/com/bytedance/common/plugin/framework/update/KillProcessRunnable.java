/*
 * Kills the current process when run, by passing its own pid to Process.killProcess; the
 * KillReceiver given at construction is kept in a field.
 */
package com.bytedance.common.plugin.framework.update;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KillProcessRunnable implements Runnable {

    final PluginUpdateHelper.KillReceiver handler;

    KillProcessRunnable(PluginUpdateHelper.KillReceiver handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // If a Robust patch is installed for this method, PatchProxy runs it instead and the kill
        // below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1203, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1203, new Class[0], Void.TYPE);
            return;
        }
        try {
            // A Throwable from the kill call is printed, not propagated.
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
