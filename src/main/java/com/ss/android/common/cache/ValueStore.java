/*
 * Keeps the values registered for one key in the order they were added, dropping nulls and
 * duplicates. The first value still held stands for the whole holder, and snapshot hands out a
 * copy that callers can iterate while the store changes.
 */
package com.ss.android.common.cache;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Holder that keeps every value waiting for the same key, each one once.
 */
public class ValueStore<K, T, E, V, R> extends BaseHolder<K, T, E, V, R, V, ValueStore<K, T, E, V, R>> {
    private final Set<V> values = new LinkedHashSet<V>();

    public ValueStore() {
    }

    @Override
    void setValue(V value) {
        if (value != null) {
            values.add(value);
        }
    }

    @Override
    V getValue() {
        // This is the first value still held, or null when empty. For example, after adding a,
        // then b, then removing a, it returns b.
        return values.isEmpty() ? null : values.iterator().next();
    }

    @Override
    boolean isEmpty() {
        return values.isEmpty();
    }

    @Override
    void reset() {
        values.clear();
    }

    @Override
    void removeValue(V value) {
        values.remove(value);
    }

    @Override
    Set<V> snapshot() {
        return new LinkedHashSet<V>(values);
    }
}
