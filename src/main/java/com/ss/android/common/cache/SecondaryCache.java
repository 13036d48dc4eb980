package com.ss.android.common.cache;

/**
 * A second cache level that a loader asks when its memory cache misses.
 */
public interface SecondaryCache<K, V> {
    V get(K key);

    void put(K key, V value);
}
