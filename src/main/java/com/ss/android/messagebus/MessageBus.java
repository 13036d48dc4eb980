/*
 * Keeps one static registry from EventTarget keys to subscriber lists, which register fills by
 * reflection, unregister prunes and post reads without locks. post asks the HierarchyResolver for
 * an event's targets, then hands every entry listed under them to one Dispatcher picked from the
 * calling thread. Every key, on both the register and the post side, is built on the empty default
 * channel, so channels never separate subscribers here.
 */
package com.ss.android.messagebus;

import android.os.Looper;

import com.ss.android.messagebus.async.DirectDispatcher;
import com.ss.android.messagebus.async.Dispatcher;
import com.ss.android.messagebus.async.MainThreadDispatcher;
import com.ss.android.messagebus.lookup.HierarchyResolver;
import com.ss.android.messagebus.lookup.SuperTypeCollector;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's event bus. register(object) subscribes every @Subscriber method of the object (and of
 * its super classes); post(event) calls each subscriber whose parameter type is the event's type
 * or one of its super types. Subscribers run on the main thread: at once when posted from it,
 * else through the main looper.
 */
public class MessageBus {
    private static final String DEFAULT_CHANNEL = "";
    /**
     * A concurrent map with copy-on-write lists lets post iterate while other threads register or
     * unregister; each iteration sees its list as it was when the loop began.
     */
    private static final Map<EventTarget, CopyOnWriteArrayList<Subscriber2>> sSubscribers = new ConcurrentHashMap<>();
    private static final HierarchyResolver sResolver = new SuperTypeCollector();
    private static final Dispatcher sDirectDispatcher = new DirectDispatcher();
    private static Dispatcher sMainThreadDispatcher;

    private MessageBus() {
    }

    public static void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        for (Class<?> cls = subscriber.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            // Ends the whole walk, not only this class: once a class named android.* is reached,
            // none of its super classes are scanned either.
            if (cls.getName().startsWith("android.")) {
                break;
            }
            for (Method method : cls.getDeclaredMethods()) {
                // Only annotated, non-static methods with exactly one parameter qualify, and that
                // parameter type becomes the lookup key.
                if (!method.isAnnotationPresent(Subscriber.class) || method.getParameterTypes().length != 1
                        || Modifier.isStatic(method.getModifiers())) {
                    continue;
                }
                EventTarget target = new EventTarget(method.getParameterTypes()[0], DEFAULT_CHANNEL);
                CopyOnWriteArrayList<Subscriber2> list = sSubscribers.get(target);
                // Looked up again under the lock so two threads registering the same type cannot
                // each put a fresh list and lose the other's entries.
                if (list == null) {
                    synchronized (sSubscribers) {
                        list = sSubscribers.get(target);
                        if (list == null) {
                            list = new CopyOnWriteArrayList<>();
                            sSubscribers.put(target, list);
                        }
                    }
                }
                // The subclass is scanned first, so an override wins: with B extends A and both
                // declaring a non-private on(Foo), B.on is added and A.on is then skipped. Calling
                // register twice with the same object adds nothing.
                if (!contains(list, subscriber, method)) {
                    method.setAccessible(true);
                    list.add(new Subscriber2(subscriber, method, target));
                }
            }
        }
    }

    public static void unregister(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        for (CopyOnWriteArrayList<Subscriber2> list : sSubscribers.values()) {
            List<Subscriber2> gone = new ArrayList<>();
            for (Subscriber2 entry : list) {
                Object registered = entry.subscriberRef.get();
                // Also collects entries whose object has been garbage-collected; lists left empty
                // stay in the map.
                if (registered == null || registered == subscriber) {
                    gone.add(entry);
                }
            }
            list.removeAll(gone);
        }
    }

    public static void post(Object event) {
        if (event == null) {
            return;
        }
        // The set drops duplicate targets while keeping the resolver's order, so delivery goes
        // target by target and, within one target, in registration order.
        Set<EventTarget> targets = new LinkedHashSet<>(sResolver.resolve(new EventTarget(event.getClass(), DEFAULT_CHANNEL), event));
        // Decided once per post; a thread without a looper has a null myLooper, so it also goes
        // through the main-thread dispatcher.
        Dispatcher dispatcher = Looper.myLooper() == Looper.getMainLooper() ? sDirectDispatcher : mainThreadDispatcher();
        for (EventTarget target : targets) {
            List<Subscriber2> list = sSubscribers.get(target);
            if (list == null) {
                continue;
            }
            for (Subscriber2 entry : list) {
                dispatcher.dispatch(entry, event);
            }
        }
    }

    private static synchronized Dispatcher mainThreadDispatcher() {
        if (sMainThreadDispatcher == null) {
            sMainThreadDispatcher = new MainThreadDispatcher();
        }
        return sMainThreadDispatcher;
    }

    private static boolean contains(List<Subscriber2> list, Object subscriber, Method method) {
        for (Subscriber2 entry : list) {
            // A match needs the same object and either the same Method or a method of equal name
            // and parameter types where neither is private, since private methods never override
            // each other.
            if (entry.subscriberRef.get() == subscriber && (entry.targetMethod.equals(method)
                    || !Modifier.isPrivate(method.getModifiers()) && !Modifier.isPrivate(entry.targetMethod.getModifiers())
                    && entry.targetMethod.getName().equals(method.getName())
                    && Arrays.equals(entry.targetMethod.getParameterTypes(), method.getParameterTypes()))) {
                return true;
            }
        }
        return false;
    }
}
