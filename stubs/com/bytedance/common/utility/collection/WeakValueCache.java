// Replaces com.bytedance.common.utility.collection.WeakValueCache of the maker's utility library
// (not served by any registry): a map whose values are held weakly, so cached objects disappear
// once nothing else uses them.
package com.bytedance.common.utility.collection;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class WeakValueCache<K, V> {
    private static final class Entry<K, V> extends WeakReference<V> {
        final K key;

        Entry(K key, V value, ReferenceQueue<V> queue) {
            super(value, queue);
            this.key = key;
        }
    }

    private final Map<K, Entry<K, V>> map = new HashMap<>();
    private final ReferenceQueue<V> queue = new ReferenceQueue<>();

    @SuppressWarnings("unchecked")
    private void expunge() {
        Entry<K, V> e;
        while ((e = (Entry<K, V>) queue.poll()) != null) {
            if (map.get(e.key) == e) {
                map.remove(e.key);
            }
        }
    }

    public synchronized V get(K key) {
        expunge();
        Entry<K, V> e = map.get(key);
        return e == null ? null : e.get();
    }

    public synchronized void put(K key, V value) {
        expunge();
        if (value == null) {
            map.remove(key);
        } else {
            map.put(key, new Entry<>(key, value, queue));
        }
    }

    public synchronized void remove(K key) {
        expunge();
        map.remove(key);
    }

    public synchronized void clear() {
        map.clear();
        while (queue.poll() != null) {
            // drop stale references
        }
    }

    public synchronized int size() {
        expunge();
        return map.size();
    }

    public boolean isEmpty() {
        return size() == 0;
    }
}
