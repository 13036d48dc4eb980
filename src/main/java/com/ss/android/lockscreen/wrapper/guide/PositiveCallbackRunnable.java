/*
 * Runnable that delivers a true result to the callback of a
 * LockPermissionGuide.RedPacketCheckTask, the counterpart of NegativeCallbackRunnable.
 */
package com.ss.android.lockscreen.wrapper.guide;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PositiveCallbackRunnable implements Runnable {

    public static ChangeQuickRedirect quickRedirect;

    final LockPermissionGuide.RedPacketCheckTask owner;

    PositiveCallbackRunnable(LockPermissionGuide.RedPacketCheckTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17959, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 17959, new Class[0], Void.TYPE);
            return;
        }
        // The callback is looked up when run executes. If it is null then, the true result is
        // dropped.
        if (owner.callback != null) {
            owner.callback.onResult(true);
        }
    }
}
