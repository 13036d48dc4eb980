package com.ss.android.newmedia.message;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map of at most maxSize entries: a put beyond the bound drops the oldest entry (insertion order).
 * The size is not checked: with zero or less, nothing is kept. getAll returns a copy, so callers may
 * remove entries while they walk it.
 */
public class BoundedCache<K, V> {
    private final int maxSize;
    private final LinkedHashMap<K, V> map;

    public BoundedCache(int maxSize) {
        this.maxSize = maxSize;
        this.map = new LinkedHashMap<K, V>() {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                return size() > BoundedCache.this.maxSize;
            }
        };
    }

    public synchronized void put(K key, V value) {
        map.put(key, value);
    }

    public synchronized V get(K key) {
        return map.get(key);
    }

    public synchronized void remove(K key) {
        map.remove(key);
    }

    public synchronized void clear() {
        map.clear();
    }

    public synchronized Map<K, V> getAll() {
        return new LinkedHashMap<>(map);
    }
}
