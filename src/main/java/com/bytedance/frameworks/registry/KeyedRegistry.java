/*
 * Static registry of instances grouped first by class name and then by key, with "DEFAULT_KEY"
 * used when no key is given. put appends an instance to the list for its class and key. get
 * returns the first instance put for that pair, and getAll returns the whole list. Changes to the
 * maps are made while holding the lock on the outer map.
 */
package com.bytedance.frameworks.registry;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class KeyedRegistry {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * The outer key is Class.getName(), so classes with the same name from different class loaders
     * share entries; the inner key is matched by equals and hashCode and may be null, which
     * HashMap allows.
     */
    private static HashMap<String, HashMap<Object, List<?>>> keyedInstances = new HashMap<>();

    public static <T> T get(Class<T> instanceClass) {
        // Reads the same "DEFAULT_KEY" list that the two-argument put fills.
        return !PatchProxy.isSupport(new Object[]{instanceClass}, null, quickRedirect, true, 3366, new Class[]{Class.class}, Object.class) ? get(instanceClass, "DEFAULT_KEY") : (T) PatchProxy.accessDispatch(new Object[]{instanceClass}, null, quickRedirect, true, 3366, new Class[]{Class.class}, Object.class);
    }

    /**
     * Returns null when nothing was put for the class and key, otherwise the earliest instance
     * put; after put(A, x, k) then put(A, y, k), get(A, k) returns x.
     */
    public static <T> T get(Class<T> instanceClass, Object key) {
        Object instance;
        if (PatchProxy.isSupport(new Object[]{instanceClass, key}, null, quickRedirect, true, 3368, new Class[]{Class.class, Object.class}, Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{instanceClass, key}, null, quickRedirect, true, 3368, new Class[]{Class.class, Object.class}, Object.class);
        }
        List<T> instances = getAll(instanceClass, key);
        if (instances == null || instances.size() == 0) {
            instance = null;
        } else {
            instance = instances.get(0);
        }
        return (T) instance;
    }

    public static <T, K extends T> void put(Class<T> instanceClass, K instance, Object key) {
        if (!PatchProxy.isSupport(new Object[]{instanceClass, instance, key}, null, quickRedirect, true, 3373, new Class[]{Class.class, Object.class, Object.class}, Void.TYPE)) {
            // A null instance or null class is ignored without error.
            if (!(instance == null || instanceClass == null)) {
                synchronized (keyedInstances) {
                    if (keyedInstances == null) {
                        keyedInstances = new HashMap<>();
                    }
                    String className = instanceClass.getName();
                    HashMap<Object, List<?>> subMap = keyedInstances.get(className);
                    if (subMap == null) {
                        subMap = new HashMap<>();
                        keyedInstances.put(className, subMap);
                    }
                    List<T> list = (List) subMap.get(key);
                    // The append goes into a fresh copy; a list [x] returned earlier by getAll
                    // stays [x] while the map now holds [x, y].
                    list = list == null ? new LinkedList<T>() : new LinkedList<T>(list);
                    subMap.put(key, list);
                    // Duplicates are kept: putting the same instance twice under one key stores it
                    // twice.
                    list.add(instance);
                }
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{instanceClass, instance, key}, null, quickRedirect, true, 3373, new Class[]{Class.class, Object.class, Object.class}, Void.TYPE);
        }
    }

    public static <T> List<T> getAll(Class<T> instanceClass, Object key) {
        List<T> instances;
        if (PatchProxy.isSupport(new Object[]{instanceClass, key}, null, quickRedirect, true, 3370, new Class[]{Class.class, Object.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{instanceClass, key}, null, quickRedirect, true, 3370, new Class[]{Class.class, Object.class}, List.class);
        }
        // Unlike ListenerRegistry, this returns the stored list itself, read and changed outside
        // the lock by callers; later puts store a new list instead of changing it.
        synchronized (keyedInstances) {
            if (keyedInstances == null) {
                instances = null;
            } else {
                // A null instanceClass throws NullPointerException here, while put ignores it.
                HashMap<Object, List<?>> subMap = keyedInstances.get(instanceClass.getName());
                if (subMap == null) {
                    instances = null;
                } else {
                    instances = (List) subMap.get(key);
                }
            }
        }
        return instances;
    }

    public static <T, K extends T> void put(Class<T> instanceClass, K instance) {
        if (!PatchProxy.isSupport(new Object[]{instanceClass, instance}, null, quickRedirect, true, 3371, new Class[]{Class.class, Object.class}, Void.TYPE)) {
            // Stores under the same "DEFAULT_KEY" that the one-argument get reads.
            put(instanceClass, instance, "DEFAULT_KEY");
        } else {
            PatchProxy.accessDispatch(new Object[]{instanceClass, instance}, null, quickRedirect, true, 3371, new Class[]{Class.class, Object.class}, Void.TYPE);
        }
    }
}
