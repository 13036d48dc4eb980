/*
 * Calls initAdSdk on the owning NewMediaApp from the body of a NamedThread, so once the thread is
 * started that call runs on its own thread carrying the given name instead of on the caller's
 * thread.
 */
package com.ss.android.newmedia;

import com.bytedance.common.utility.concurrent.NamedThread;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DeferredTask extends NamedThread {
    public static ChangeQuickRedirect quickRedirect;
    final NewMediaApp owner;

    DeferredTask(NewMediaApp newMediaApp, String name) {
        super(name);
        this.owner = newMediaApp;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], (Object)this, quickRedirect, false, 18582, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], (Object)this, quickRedirect, false, 18582, new Class[0], Void.TYPE);
            return;
        }
        this.owner.initAdSdk();
    }
}
