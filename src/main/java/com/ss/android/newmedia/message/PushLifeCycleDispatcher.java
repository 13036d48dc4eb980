/*
 * Fans push-service lifecycle events out to a list of listeners while acting itself as one
 * IPushLifeCycleListener. A lazily created singleton builds the list once with
 * PushLifeCycleListenerProxy's instance. Each of the three callbacks runs the PatchProxy check and
 * then forwards its argument to every entry in list order.
 */
package com.ss.android.newmedia.message;

import android.content.Context;
import android.content.Intent;

import com.bytedance.common.plugin.interfaces.pushmanager.IPushLifeCycleListener;
import com.bytedance.common.plugin.interfaces.pushmanager.PushLifeCycleListenerProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: PushLifeCycleDispatcher
 * @Description: PushLifeCycleDispatcher
 */
public class PushLifeCycleDispatcher implements IPushLifeCycleListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Not volatile; creation is guarded by the static synchronized getInstance instead.
     */
    private static PushLifeCycleDispatcher instance;
    private List<IPushLifeCycleListener> listeners;

    private PushLifeCycleDispatcher() {
        this.listeners = new ArrayList();
        // The proxy singleton is the only entry this class adds, so each event reaches just that
        // listener.
        this.listeners.add(PushLifeCycleListenerProxy.getInstance());
    }

    /**
     * Synchronized on the class, so concurrent first calls create one instance; every call pays
     * for the lock.
     */
    public static synchronized PushLifeCycleDispatcher getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 19365, new Class[0], PushLifeCycleDispatcher.class)) {
            return (PushLifeCycleDispatcher) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 19365, new Class[0], PushLifeCycleDispatcher.class);
        } else {
            if (instance == null) {
                instance = new PushLifeCycleDispatcher();
            }

            return instance;
        }
    }

    @Override
    public void onNotifyServiceCreate(Context service) {
        if (PatchProxy.isSupport(new Object[]{service}, this, changeQuickRedirect, false, 19368, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{service}, this, changeQuickRedirect, false, 19368, new Class[]{Context.class}, Void.TYPE);
        } else {
            // The index loop re-reads size on each pass; listeners run in insertion order, and an
            // exception from one stops the rest.
            for (int i = 0; i < this.listeners.size(); ++i) {
                this.listeners.get(i).onNotifyServiceCreate(service);
            }

        }
    }

    @Override
    public void onNotifyServiceStart(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, 19369, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, 19369, new Class[]{Intent.class}, Void.TYPE);
        } else {
            for (int i = 0; i < this.listeners.size(); ++i) {
                // Same forwarding as onNotifyServiceCreate, passing the start intent unchanged.
                this.listeners.get(i).onNotifyServiceStart(intent);
            }

        }
    }

    @Override
    public void onNotifyDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19370, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19370, new Class[0], Void.TYPE);
        } else {
            for (int i = 0; i < this.listeners.size(); ++i) {
                // Destroy carries no argument; each listener is told in turn.
                this.listeners.get(i).onNotifyDestroy();
            }

        }
    }
}
