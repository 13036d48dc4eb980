/*
 * Implements IPushLifeCycleListener as a shared instance that logs each lifecycle callback at
 * debug level and then passes the same argument to the matching method on LiteProxy.inst(). It
 * keeps no state beyond the instance itself.
 */
package com.bytedance.common.plugin.interfaces.pushmanager;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bytedance.common.plugin.faces.LiteProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PushLifeCycleListenerProxy implements IPushLifeCycleListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static PushLifeCycleListenerProxy sPushLifeCycleListener;
    /**
     * Exactly 23 characters, the length Android accepts for a log tag on older releases.
     */
    private static final String TAG = "PushLifeCycleListenerPr";

    private PushLifeCycleListenerProxy() {
    }

    /**
     * The whole method holds the class lock, so concurrent first calls cannot build two instances,
     * and every later call also takes the lock.
     */
    public static synchronized PushLifeCycleListenerProxy getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1285, new Class[0], PushLifeCycleListenerProxy.class)) {
            return (PushLifeCycleListenerProxy) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 1285, new Class[0], PushLifeCycleListenerProxy.class);
        }
        if (sPushLifeCycleListener == null) {
            sPushLifeCycleListener = new PushLifeCycleListenerProxy();
        }
        return sPushLifeCycleListener;
    }

    @Override
    public void onNotifyDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1288, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1288, new Class[0], Void.TYPE);
            return;
        }
        Log.d(TAG, "onNotifyDestroy() called");
        LiteProxy.inst().onNotifyDestroy();
    }

    @Override
    public void onNotifyServiceCreate(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 1286, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 1286, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // The message string is built on every call whatever the log level, and the context is
        // passed on to LiteProxy unchanged.
        Log.d(TAG, "onNotifyServiceCreate() called with: context = [" + context + "]");
        LiteProxy.inst().onNotifyServiceCreate(context);
    }

    @Override
    public void onNotifyServiceStart(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, 1287, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, 1287, new Class[]{Intent.class}, Void.TYPE);
            return;
        }
        Log.d(TAG, "onNotifyServiceStart() called with: intent = [" + intent + "]");
        LiteProxy.inst().onNotifyServiceStart(intent);
    }
}
