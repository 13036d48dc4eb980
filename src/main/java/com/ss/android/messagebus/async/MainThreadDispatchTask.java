/*
 * Runnable that MainThreadDispatcher posts to the main-thread Handler. Its run() passes the stored
 * subscriber (held in the field named event) and payload to the outer dispatcher's
 * directDispatcher, so the subscriber method executes on the main thread.
 */
package com.ss.android.messagebus.async;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.messagebus.Subscriber2;

public class MainThreadDispatchTask implements Runnable {

    public static ChangeQuickRedirect quickRedirect;
    final MainThreadDispatcher outer;
    final Subscriber2 event;
    final Object payload;

    MainThreadDispatchTask(MainThreadDispatcher outer, Subscriber2 event, Object payload) {
        this.outer = outer;
        this.event = event;
        this.payload = payload;
    }


    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18051, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18051, new Class[0], Void.TYPE);
        } else {
            outer.directDispatcher.dispatch(event, payload);
        }

    }
}
