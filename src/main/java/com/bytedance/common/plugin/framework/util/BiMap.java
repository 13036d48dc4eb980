/*
 * Keeps two HashMaps, key to value and value to key, and updates both on put, putAll, remove and
 * clear so that lookups work in either direction. All reads go to the forward map, and the key,
 * value and entry collections come back in unmodifiable wrappers. inverse() returns a second BiMap
 * that shares the same two maps with their roles swapped, so a write through either object is seen
 * by the other. Each method first lets a Robust PatchProxy patch replace its body.
 */
package com.bytedance.common.plugin.framework.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * A map that contains also a view of the inverse relation.
 *
 */
public class BiMap<K, V> implements Map<K, V> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Key-to-value map, which every read method consults.
     */
    private Map<K, V> forward;

    /**
     * Value-to-key map, kept in step with forward by put, remove and clear.
     */
    private Map<V, K> inverse;

    public BiMap() {
        forward = new HashMap<>();
        inverse = new HashMap<>();
    }

    /**
     * Wraps the given maps directly; inverse() uses it to share storage.
     */
    private BiMap(Map<K, V> forward, Map<V, K> inverse) {
        this.forward = forward;
        this.inverse = inverse;
    }

    public BiMap<V, K> inverse() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1205, new Class[0], BiMap.class)) {
            return (BiMap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1205, new Class[0], BiMap.class);
        } else {
            // Example: if this maps "a" to 1, the returned map maps 1 to "a", and put(2, "b") on
            // it also adds "b" to 2 here.
            return new BiMap<V, K>(inverse, forward);
        }
    }

    @Override
    public void clear() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1206, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1206, new Class[0], Void.TYPE);
        } else {
            forward.clear();
            inverse.clear();
        }
    }

    @Override
    public boolean containsKey(Object key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, 1207, new Class[]{Object.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, 1207, new Class[]{Object.class}, Boolean.TYPE);
        } else {
            return forward.containsKey(key);
        }
    }

    @Override
    public boolean containsValue(Object value) {
        if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 1208, new Class[]{Object.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 1208, new Class[]{Object.class}, Boolean.TYPE);
        } else {
            // Scans the forward values instead of asking inverse.containsKey, so the check takes
            // linear time.
            return forward.containsValue(value);
        }
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1209, new Class[0], Set.class)) {
            return (Set) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1209, new Class[0], Set.class);
        } else {
            return Collections.unmodifiableSet(forward.entrySet());
        }
    }

    @Override
    public V get(Object key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, 1210, new Class[]{Object.class}, Object.class)) {
            return (V) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, 1210, new Class[]{Object.class}, Object.class);
        } else {
            return forward.get(key);
        }
    }

    @Override
    public boolean isEmpty() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1211, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1211, new Class[0], Boolean.TYPE);
        } else {
            return forward.isEmpty();
        }
    }

    @Override
    public Set<K> keySet() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1212, new Class[0], Set.class)) {
            return (Set) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1212, new Class[0], Set.class);
        } else {
            return Collections.unmodifiableSet(forward.keySet());
        }
    }

    @Override
    public V put(K key, V value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, false, 1213, new Class[]{Object.class, Object.class}, Object.class)) {
            return (V) PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, false, 1213, new Class[]{Object.class, Object.class}, Object.class);
        } else {
            // Drops the old value-to-key link first; for example, with a->1, put(a, 2) removes 1
            // from inverse before adding 2->a.
            if (forward.containsKey(key)) {
                inverse.remove(forward.get(key));
            }
            V previous = forward.put(key, value);
            // With a->1 already present, put(b, 1) makes inverse hold 1->b, while forward holds
            // both a->1 and b->1.
            inverse.put(value, key);
            return previous;
        }
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> arg0) {
        if (PatchProxy.isSupport(new Object[]{arg0}, this, changeQuickRedirect, false, 1214, new Class[]{Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{arg0}, this, changeQuickRedirect, false, 1214, new Class[]{Map.class}, Void.TYPE);
            return;
        }
        for (Entry<? extends K, ? extends V> entry : arg0.entrySet()) {
            // Each entry goes through put so that inverse is updated one entry at a time, in the
            // argument map's iteration order.
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public V remove(Object key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, 1215, new Class[]{Object.class}, Object.class)) {
            return (V) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, 1215, new Class[]{Object.class}, Object.class);
        } else if (forward.containsKey(key)) {
            inverse.remove(forward.get(key));
            return forward.remove(key);
        } else {
            // For an absent key neither map changes.
            return null;
        }
    }

    @Override
    public int size() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1216, new Class[0], Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1216, new Class[0], Integer.TYPE);
        } else {
            return forward.size();
        }
    }

    @Override
    public Collection<V> values() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1217, new Class[0], Collection.class)) {
            return (Collection) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1217, new Class[0], Collection.class);
        } else {
            return Collections.unmodifiableCollection(forward.values());
        }
    }
}
