/*
 * Keeps weak references to listeners grouped by listener class name, so registering a listener
 * does not keep it alive. register appends a reference, and getListeners returns the listeners not
 * yet collected. createProxy returns an interface proxy whose calls ListenerInvocationHandler
 * forwards to that list.
 */
package com.bytedance.frameworks.registry;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class ListenerRegistry {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Keyed by Class.getName(); cleared references are skipped on read but stay in their list.
     */
    private static HashMap<String, LinkedList<WeakReference<?>>> listenersByClass = new HashMap<>();

    public static <T> List<T> getListeners(Class<T> listenerClass) {
        List<T> result;
        if (PatchProxy.isSupport(new Object[]{listenerClass}, null, quickRedirect, true, 3360, new Class[]{Class.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{listenerClass}, null, quickRedirect, true, 3360, new Class[]{Class.class}, List.class);
        }
        synchronized (listenersByClass) {
            if (listenersByClass == null) {
                result = null;
            } else {
                List<WeakReference<?>> entry = listenersByClass.get(listenerClass.getName());
                // A new list is returned on each call, empty when nothing is registered, so
                // callers can iterate or change it outside the lock.
                result = new LinkedList<>();
                if (entry != null && entry.size() > 0) {
                    for (WeakReference<?> weakRef : entry) {
                        // A listener that has been garbage-collected yields null here and is left
                        // out.
                        Object listener = weakRef.get();
                        if (listener != null) {
                            result.add((T) listener);
                        }
                    }
                }
            }
        }
        return result;
    }

    public static <T, K extends T> void register(Class<T> listenerClass, K listener) {
        if (!PatchProxy.isSupport(new Object[]{listenerClass, listener}, null, quickRedirect, true, 3362, new Class[]{Class.class, Object.class}, Void.TYPE)) {
            // A null listener or null class is ignored without error.
            if (!(listener == null || listenerClass == null)) {
                synchronized (listenersByClass) {
                    if (listenersByClass == null) {
                        listenersByClass = new HashMap<>();
                    }
                    String className = listenerClass.getName();
                    LinkedList<WeakReference<?>> list = listenersByClass.get(className);
                    if (list == null) {
                        list = new LinkedList<>();
                        listenersByClass.put(className, list);
                    }
                    // The same listener registered twice is held twice and receives each call
                    // twice; since only a weak reference is kept, the caller must hold the
                    // listener elsewhere or it may drop out of later lookups.
                    list.add(new WeakReference(listener));
                }
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{listenerClass, listener}, null, quickRedirect, true, 3362, new Class[]{Class.class, Object.class}, Void.TYPE);
        }
    }

    /** Returns a proxy that forwards each call to every registered listener still alive. */
    public static <T> T createProxy(Class<T> listenerClass) {
        if (PatchProxy.isSupport(new Object[]{listenerClass}, null, quickRedirect, true, 3361, new Class[]{Class.class}, Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{listenerClass}, null, quickRedirect, true, 3361, new Class[]{Class.class}, Object.class);
        }
        // Proxy.newProxyInstance requires listenerClass to be an interface, and the interface's
        // own class loader is used. Listeners are looked up on every call, so ones registered
        // after the proxy was made still receive calls.
        return (T) Proxy.newProxyInstance(listenerClass.getClassLoader(), new Class[]{listenerClass}, new ListenerInvocationHandler(listenerClass));
    }
}
