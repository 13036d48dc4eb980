package com.ss.android.common.cache;

import android.util.LruCache;

/**
 * In-memory cache that keeps the most recently used entries, up to a number of entries.
 */
public class BitmapCache<K, V> extends LruCache<K, V> {
    private static final int DEFAULT_SIZE = 16;

    public BitmapCache() {
        this(DEFAULT_SIZE);
    }

    public BitmapCache(int maxSize) {
        super(maxSize > 0 ? maxSize : DEFAULT_SIZE);
    }

    /** Drops the least recently used entries until at most {@code size} are left. */
    public void trim(int size) {
        trimToSize(Math.max(size, 0));
    }

    public void clear() {
        evictAll();
    }
}
