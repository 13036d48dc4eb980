/*
 * Main-thread Runnable posted by VerifyManager.notifyFailure that reports an event-list failure
 * for one demand to its VerifyCallback. Unlike the demand-list notifiers, it holds the callback
 * strongly. eventCache is left untouched on failure.
 */
package com.ss.android.module.verify_applog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EventErrorNotifier implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final VerifyManager.VerifyCallback callback;
    final Requirement demand;
    final String message;
    final VerifyManager manager;

    EventErrorNotifier(VerifyManager manager, VerifyManager.VerifyCallback callback, Requirement demand, String rec) {
        this.manager = manager;
        this.callback = callback;
        this.demand = demand;
        this.message = rec;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18244, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18244, new Class[0], Void.TYPE);
        } else if (callback != null) {
            callback.onError(demand, message);
        }
    }
}
