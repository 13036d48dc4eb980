/*
 * Runs on the main thread after VerifyManager.notifyDemandList posts it. It replaces the manager's
 * demandList with a freshly fetched result and then tells the callback. The cache is refilled even
 * if the weakly held callback is already gone, so a later fetchDemands(false, ...) can still serve
 * the list.
 */
package com.ss.android.module.verify_applog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.List;

public class DemandListUpdater implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final List demands;
    final WeakReference<VerifyManager.DemandListCallback> reference;
    final VerifyManager manager;

    DemandListUpdater(VerifyManager manager, List list, WeakReference<VerifyManager.DemandListCallback> reference) {
        this.manager = manager;
        this.demands = list;
        this.reference = reference;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18242, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18242, new Class[0], Void.TYPE);
            return;
        }
        // clear then addAll replaces the contents in place and keeps the same list object.
        manager.demandList.clear();
        manager.demandList.addAll(demands);
        VerifyManager.DemandListCallback callback = reference.get();
        if (callback != null) {
            callback.onDemands(demands);
        }
    }
}
