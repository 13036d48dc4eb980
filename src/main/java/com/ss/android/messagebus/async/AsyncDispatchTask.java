/*
 * Runnable that AsyncDispatcher posts to its worker thread, carrying one subscriber and its
 * payload. When run, it passes both to the dispatcher field of the outer AsyncDispatcher, so the
 * subscriber is called on the thread that executes run(). If PatchProxy.isSupport reports a
 * redirect, accessDispatch runs instead of that call.
 */
package com.ss.android.messagebus.async;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.messagebus.Subscriber2;

/**
 * 任务委托类，在子线程中运行，转送给二级分发器dispatcher分发
 */
public class AsyncDispatchTask implements Runnable {

    public static ChangeQuickRedirect quickRedirect;
    final AsyncDispatcher outer;
    /**
     * Despite its name this field holds the Subscriber2. It is passed as dispatch's first
     * argument, and payload is passed as the event.
     */
    final Subscriber2 event;
    final Object payload;

    AsyncDispatchTask(AsyncDispatcher outer, Subscriber2 event, Object payload) {
        this.outer = outer;
        this.event = event;
        this.payload = payload;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18046, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18046, new Class[0], Void.TYPE);
        } else {
            outer.dispatcher.dispatch(event, payload);
        }
    }
}
