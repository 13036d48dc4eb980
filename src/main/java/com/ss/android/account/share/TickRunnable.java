/*
 * Main-thread half of CountdownTimer: passes the current remaining seconds to the owner's
 * listener.
 */
package com.ss.android.account.share;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TickRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CountdownTimer owner;

    TickRunnable(CountdownTimer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5045, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5045, new Class[0], Void.TYPE);
        } else if (this.owner.listener != null) {
            // Reads the count at run time, so it may already be lower than when this runnable was
            // posted.
            this.owner.listener.onTick(this.owner.remainingSeconds);
        }
    }
}
