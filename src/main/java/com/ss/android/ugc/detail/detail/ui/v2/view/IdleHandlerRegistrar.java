/*
 * Runnable that creates a DetailIdleHandler for the fragment and registers it on the current
 * thread's message queue.
 */
package com.ss.android.ugc.detail.detail.ui.v2.view;

import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class IdleHandlerRegistrar implements Runnable {
    public static ChangeQuickRedirect changeRedirect;
    final ShortVideoDetailFragment owner;

    IdleHandlerRegistrar(ShortVideoDetailFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 21661, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 21661, new Class[0], Void.TYPE);
            return;
        }
        // The handler is kept on the fragment's idleHandler field. Looper.myQueue needs the
        // calling thread to have a Looper, such as the main thread.
        this.owner.idleHandler = new DetailIdleHandler(this);
        Looper.myQueue().addIdleHandler(this.owner.idleHandler);
    }
}
