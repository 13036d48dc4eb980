package com.ss.android.common.cache;

import java.util.Collections;
import java.util.Set;

/**
 * One pending load of a {@link BaseHandler}: the request (key, type, extra) and the values (for
 * example views) waiting for its result. X is what the holder keeps, H the concrete holder type.
 */
public abstract class BaseHolder<K, T, E, V, R, X, H extends BaseHolder<K, T, E, V, R, X, H>> {
    K key;
    T type;
    E extra;
    /** True while a worker runs the query for this holder. */
    boolean running;

    abstract void setValue(X value);

    abstract X getValue();

    abstract boolean isEmpty();

    abstract void reset();

    abstract void removeValue(X value);

    /** The values that get the result, copied so the holder may change meanwhile. */
    Set<X> snapshot() {
        X value = getValue();
        return value != null ? Collections.singleton(value) : Collections.<X>emptySet();
    }
}
