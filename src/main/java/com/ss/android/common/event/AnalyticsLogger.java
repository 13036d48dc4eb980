/*
 * Keeps a static registry of listeners grouped by event name and calls them in turn when an event
 * is dispatched on the main thread. register and unregister add to and remove from the list held
 * under key.name, and the list is created on first use. dispatch checks the key's isValid on the
 * parameters, then walks that list until it ends or a listener calls abortDispatch. Apart from
 * isRegistered, the remaining public static methods are aliases of register, unregister, dispatch
 * and abortDispatch. EventKey supplies the name, a parameter check that subclasses can override,
 * and a helper for checking parameter types.
 */
package com.ss.android.common.event;

import android.os.Looper;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.collection.ListenerList;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Iterator;

public class AnalyticsLogger extends EventLogger2 {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Shared stop flag for the dispatch loop. dispatch resets it to false on entry, so setting it
     * outside a dispatch has no effect on the next one. A nested dispatch from inside a listener
     * resets it, and can also set it, for the outer loop as well.
     */
    private static boolean aborted;
    /**
     * Keyed by the key's name string, not by the EventKey object, so any two keys with the same
     * name share one list.
     */
    private static HashMap<String, ListenerList<EventListener>> listenersByKey = new HashMap();

    public AnalyticsLogger() {
    }

    public static void abortDispatch() {
        // Only a dispatch loop in progress reads the flag, and it stops before calling its next
        // listener.
        aborted = true;
    }

    /**
     * The name the listeners' code uses for abortDispatch: a listener that handled the event
     * stops the listeners after it.
     */
    public static void flush() {
        abortDispatch();
    }

    public static void registerListener(EventKey key, EventListener listener) {
        // Same as register; the add, remove and notify names below likewise forward unchanged to
        // register, unregister and dispatch.
        register(key, listener);
    }

    public static void addListener(EventKey key, EventListener listener) {
        register(key, listener);
    }

    public static void unregisterListener(EventKey key, EventListener listener) {
        unregister(key, listener);
    }

    public static void removeListener(EventKey key, EventListener listener) {
        unregister(key, listener);
    }

    public static void removeCallback(EventKey key, EventListener listener) {
        unregister(key, listener);
    }

    public static void notifyCallback(EventKey key, Object... params) {
        dispatch(key, params);
    }

    public static void notifyEvent(EventKey key, Object... params) {
        dispatch(key, params);
    }

    public static void post(EventKey key, Object... params) {
        dispatch(key, params);
    }

    public static void logEvent(EventKey key, Object... params) {
        dispatch(key, params);
    }

    public static void register(EventKey key, EventListener listener) {
        if(PatchProxy.isSupport(new Object[]{key, listener}, (Object)null, patchRedirect, true, 14606, new Class[]{EventKey.class, EventListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, listener}, (Object)null, patchRedirect, true, 14606, new Class[]{EventKey.class, EventListener.class}, Void.TYPE);
        } else {
            // A null key or listener is ignored. The list for a name is created on its first
            // registration, and no method in this class removes it, even once it is empty.
            if(key != null && listener != null) {
                ListenerList listeners = (ListenerList)listenersByKey.get(key.name);
                if(listeners == null) {
                    listeners = new ListenerList();
                    listenersByKey.put(key.name, listeners);
                }

                listeners.add(listener);
            }

        }
    }

    public static void dispatch(EventKey key, Object... params) {
        if(PatchProxy.isSupport(new Object[]{key, params}, (Object)null, patchRedirect, true, 14605, new Class[]{EventKey.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, params}, (Object)null, patchRedirect, true, 14605, new Class[]{EventKey.class, Object[].class}, Void.TYPE);
        } else {
            if(key != null) {
                // An invalid parameter set only logs an error; the listeners are not called.
                boolean valid = key.isValid(params);
                if(valid) {
                    // A call from any other thread logs an error and returns without notifying
                    // anyone, so dispatch has to come from the main thread.
                    if(Looper.myLooper() != Looper.getMainLooper()) {
                        Logger.e("must be in the main thread !");
                    } else {
                        ListenerList listeners = (ListenerList)listenersByKey.get(key.name);
                        if(listeners != null && listeners.size() != 0) {
                            Iterator iterator = listeners.iterator();
                            // Reset before the loop so that an abort from an earlier dispatch does
                            // not block this one.
                            aborted = false;

                            while(true) {
                                while(iterator.hasNext()) {
                                    EventListener listener = (EventListener)iterator.next();
                                    // Checked after taking each listener and before calling it, so
                                    // an abort skips every listener after the one that called it.
                                    if(aborted) {
                                        return;
                                    }

                                    if(listener != null) {
                                        // A listener's exception is logged and does not stop the
                                        // listeners after it.
                                        try {
                                            listener.onCallback(params);
                                        } catch (Exception e) {
                                            if(!Logger.debug()) {
                                                e.printStackTrace();
                                            } else {
                                                Logger.logException(e);
                                            }
                                        }
                                    }
                                }

                                return;
                            }
                        }
                    }
                } else {
                    Logger.e("type:" + key.name + "; params is not valid:" + params);
                }
            }

        }
    }

    public static void unregister(EventKey key, EventListener listener) {
        if(PatchProxy.isSupport(new Object[]{key, listener}, (Object)null, patchRedirect, true, 14607, new Class[]{EventKey.class, EventListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, listener}, (Object)null, patchRedirect, true, 14607, new Class[]{EventKey.class, EventListener.class}, Void.TYPE);
        } else {
            if(key != null && listener != null) {
                ListenerList listeners = (ListenerList)listenersByKey.get(key.name);
                if(listeners != null) {
                    // Removes the listener from that name's list when a list exists; an unknown
                    // name does nothing.
                    listeners.remove(listener);
                }
            }

        }
    }

    public static boolean isRegistered(EventKey key, EventListener listener) {
        if(PatchProxy.isSupport(new Object[]{key, listener}, (Object)null, patchRedirect, true, 14608, new Class[]{EventKey.class, EventListener.class}, Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[]{key, listener}, (Object)null, patchRedirect, true, 14608, new Class[]{EventKey.class, EventListener.class}, Boolean.TYPE)).booleanValue();
        } else if(key != null && listener != null) {
            ListenerList listeners = (ListenerList)listenersByKey.get(key.name);
            // Looks the list up by name, so any key with the same name gets the same answer.
            return listeners == null?false:listeners.contains(listener);
        } else {
            return false;
        }
    }

    public static class EventKey {
        public static ChangeQuickRedirect patchRedirect;
        private final String name;

        public EventKey(String name) {
            this.name = name;
        }

        public boolean isValid(Object... params) {
            // Accepts any parameters; a subclass can override it to restrict what dispatch lets
            // through, for example with matchesTypes.
            return true;
        }

        public boolean equals(Object o) {
            if(PatchProxy.isSupport(new Object[]{o}, this, patchRedirect, false, 14609, new Class[]{Object.class}, Boolean.TYPE)) {
                return ((Boolean)PatchProxy.accessDispatch(new Object[]{o}, this, patchRedirect, false, 14609, new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
            } else if(this == o) {
                return true;
            } else if(o != null && this.getClass() == o.getClass()) {
                AnalyticsLogger.EventKey eventKey = (AnalyticsLogger.EventKey)o;
                return this.name.equals(eventKey.name);
            } else {
                return false;
            }
        }

        public int hashCode() {
            return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 14611, new Class[0], Integer.TYPE)?((Integer)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 14611, new Class[0], Integer.TYPE)).intValue():this.name.hashCode();
        }

        /**
         * Checks that the first i values are non-null instances of the matching types, walking
         * from index i-1 down to 0. An i of 0 or less gives true; a null array, or either array
         * being shorter than i, gives false. For example, values {"a", 3} with i 2 and types
         * {String.class, Integer.class} pass, because the boxed 3 is an Integer, while {"a", null}
         * fails.
         */
        public static boolean matchesTypes(Object[] values, int i, Class... types) {
            if(PatchProxy.isSupport(new Object[]{values, new Integer(i), types}, (Object)null, patchRedirect, true, 14610, new Class[]{Object[].class, Integer.TYPE, Class[].class}, Boolean.TYPE)) {
                return ((Boolean)PatchProxy.accessDispatch(new Object[]{values, new Integer(i), types}, (Object)null, patchRedirect, true, 14610, new Class[]{Object[].class, Integer.TYPE, Class[].class}, Boolean.TYPE)).booleanValue();
            } else if(i <= 0) {
                return true;
            } else if(values != null && types != null && values.length >= i && types.length >= i) {
                while(true) {
                    --i;
                    if(i < 0) {
                        return true;
                    }

                    Object value = values[i];
                    Class type = types[i];
                    if(value == null || type == null || !type.isInstance(value)) {
                        return false;
                    }
                }
            } else {
                return false;
            }
        }
    }

    /**
     * A key under the name the code that declares and checks keys uses.
     */
    public static class EventType extends EventKey {
        /**
         * Only passes the name on, so an EventType registers and dispatches exactly as an EventKey
         * with that name would.
         */
        public EventType(String name) {
            super(name);
        }
    }
}
