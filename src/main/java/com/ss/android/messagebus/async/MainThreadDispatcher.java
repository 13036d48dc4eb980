/*
 * Delivers subscriber calls on the Android main thread. dispatch wraps the subscriber and event in
 * a MainThreadDispatchTask and posts it to a Handler bound to the main Looper, and that task then
 * calls directDispatcher. Even when called from the main thread, dispatch returns before the
 * subscriber runs.
 */
package com.ss.android.messagebus.async;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.messagebus.Subscriber2;

public class MainThreadDispatcher implements Dispatcher {

    public static ChangeQuickRedirect quickRedirect;
    private Handler mainHandler;
    DirectDispatcher directDispatcher = new DirectDispatcher();

    public MainThreadDispatcher() {
        // Binding to Looper.getMainLooper() lets any thread construct this dispatcher.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void dispatch(Subscriber2 subscriber, Object event) {
        if (PatchProxy.isSupport(new Object[]{subscriber, event}, this, quickRedirect, false, 18050, new Class[]{Subscriber2.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{subscriber, event}, this, quickRedirect, false, 18050, new Class[]{Subscriber2.class, Object.class}, Void.TYPE);
        } else {
            mainHandler.post(new MainThreadDispatchTask(this, subscriber, event));
        }
    }
}
