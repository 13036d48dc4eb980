/*
 * Runnable that reports the int position it was created with to the callback of a
 * LockPermissionGuide.MoneyCheckTask, so the result is delivered on whichever thread later runs
 * it.
 */
package com.ss.android.lockscreen.wrapper.guide;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class IntCallbackRunnable implements Runnable {

    public static ChangeQuickRedirect quickRedirect;

    final LockPermissionGuide.MoneyCheckTask owner;
    final int position;

    IntCallbackRunnable(LockPermissionGuide.MoneyCheckTask owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17957, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 17957, new Class[0], Void.TYPE);
            return;
        }
        // The callback is read from the task when run executes, not when the runnable is built. If
        // it is null at that moment, the position is dropped.
        if (owner.callback != null) {
            owner.callback.onResult(position);
        }
    }
}
