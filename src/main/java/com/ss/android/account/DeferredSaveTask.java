/*
 * PriorityTask that, when run, asks its SpipeData owner for a server logout, passing the force
 * flag fixed at construction. Creating the task does nothing; the request happens only once a
 * runner calls run.
 */
package com.ss.android.account;

import com.bytedance.frameworks.baselib.network.dispatcher.IRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.PriorityTask;

class DeferredSaveTask extends PriorityTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    final boolean forceFlag;
    final SpipeData owner;

    DeferredSaveTask(SpipeData spipeData, String name, IRequest.Priority priority, boolean force) {
        super(name, priority);
        this.owner = spipeData;
        this.forceFlag = force;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4662, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4662, new Class[0], Void.TYPE);
        } else {
            this.owner.requestServerLogout(this.forceFlag);
        }
    }
}
