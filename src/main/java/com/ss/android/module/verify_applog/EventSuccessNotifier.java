/*
 * Main-thread Runnable posted by VerifyManager.notifySuccess that stores a fetched VerifyRequest
 * and then reports it to the VerifyCallback.
 */
package com.ss.android.module.verify_applog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EventSuccessNotifier implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final Requirement demand;
    final VerifyRequest event;
    final VerifyManager.VerifyCallback callback;
    final VerifyManager manager;

    EventSuccessNotifier(VerifyManager manager, Requirement demand, VerifyRequest event, VerifyManager.VerifyCallback callback) {
        this.manager = manager;
        this.demand = demand;
        this.event = event;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18243, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18243, new Class[0], Void.TYPE);
            return;
        }
        // The cache write comes first and does not depend on the callback. Even with a null
        // callback, a later fetchEvents for the same demand.key without refresh can be answered
        // from eventCache. A newer success for the same key overwrites the entry.
        manager.eventCache.put(demand.key, event);
        if (callback != null) {
            callback.onEvents(demand, event);
        }
    }
}
