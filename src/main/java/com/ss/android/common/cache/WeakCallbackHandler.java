/*
 * Adapts BaseHandler to a callback that it holds only through a weak reference. query reads a
 * value through the callback's load, and storeBatch passes a batch through dispatchBatch, which
 * drops nulls and hands the rest to the callback's save. Once the callback is collected or clear()
 * has run, reads return null and batches are dropped. One buffer list is shared by every
 * dispatchBatch call on this handler, and createStore gets its holders from newStore.
 */
package com.ss.android.common.cache;

import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

public class WeakCallbackHandler<K, T, E, V, R> extends BaseHandler {

    /**
     * load/save; the avatar loader implements them as loadBitmap/onBitmapLoaded: each pair hands
     * on to the other name, so an implementation overrides one of each.
     */
    public interface Callback<K, T, E, V, R> {

        default R load(K key, T type, E extra) {
            return loadBitmap(key, type, extra);
        }

        default void save(K key, T type, E extra, Collection<V> values, R result) {
            onBitmapLoaded(key, type, extra, values, result);
        }

        default R loadBitmap(K key, T type, E extra) {
            return load(key, type, extra);
        }

        default void onBitmapLoaded(K key, T type, E extra, Collection<V> values, R result) {
            save(key, type, extra, values, result);
        }
    }

    public static ChangeQuickRedirect quickRedirect;
    private final WeakReference<Callback<K, T, E, V, R>> callbackRef;
    private final Collection<V> buffer;

    public WeakCallbackHandler(int batchDelay, int batchLimit, Callback<K, T, E, V, R> callback) {
        // The callback's class name goes to the superclass, so a null callback fails here with a
        // NullPointerException before any field is set.
        super(batchDelay, batchLimit, callback.getClass().getName());
        // Only a weak reference is kept, so the caller must hold the callback strongly elsewhere.
        // Once the callback is collected, every query and batch quietly does nothing.
        callbackRef = new WeakReference<Callback<K, T, E, V, R>>(callback);
        buffer = new ArrayList<V>();
    }

    @Override
    public Object query(Object key, Object type, Object extra) {
        // When PatchProxy.isSupport reports a replacement for this method, accessDispatch's result
        // is returned and the body below does not run. The same guard opens the other patched
        // methods.
        if (PatchProxy.isSupport(new Object[]{key, type, extra}, this, quickRedirect, false, 14823, new Class[]{Object.class, Object.class, Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{key, type, extra}, this, quickRedirect, false, 14823, new Class[]{Object.class, Object.class, Object.class}, Object.class);
        }
        Callback<K, T, E, V, R> callback = callbackRef.get();
        // Keys and arguments are cast unchecked to the callback's type parameters. Null comes back
        // both when the callback is gone and when load itself returns null.
        return callback != null ? callback.load((K) key, (T) type, (E) extra) : null;
    }

    @Override
    public void store(Object key, Object value) {
        super.store(key, value);
    }

    @Override
    public void storeEntry(Object key, Object type, Object extra, Object value) {
        super.storeEntry(key, type, extra, value);
    }

    @Override
    public void storeBatch(Object key, Object type, Object extra, Object values, Object result) {
        // values must be a Set, or this cast throws ClassCastException. The other arguments pass
        // through as given.
        dispatchBatch((K) key, (T) type, (E) extra, (Set) values, (R) result);
    }

    public void dispatchBatch(K key, T type, E extra, Set<V> values, R result) {
        if (PatchProxy.isSupport(new Object[]{key, type, extra, values, result}, this, quickRedirect, false, 14824, new Class[]{Object.class, Object.class, Object.class, Set.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, type, extra, values, result}, this, quickRedirect, false, 14824, new Class[]{Object.class, Object.class, Object.class, Set.class, Object.class}, Void.TYPE);
            return;
        }
        Callback<K, T, E, V, R> callback = callbackRef.get();
        if (callback != null) {
            // Only non-null values are handed to the callback; the buffer is reused between calls.
            buffer.clear();
            for (V v : values) {
                if (v != null) {
                    buffer.add(v);
                }
            }
            // The callback receives the shared buffer itself, and it is emptied right after save
            // returns, so a callback that keeps values must copy them. For values {a, null, b} it
            // sees [a, b] in the set's iteration order.
            callback.save(key, type, extra, buffer, result);
            buffer.clear();
        }
    }

    @Override
    public boolean isAvailable(String sep) {
        return super.isAvailable(sep);
    }

    @Override
    public BaseHolder createStore() {
        // Delegates to newStore, so a single patched method governs both store factories.
        return newStore();
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void clear() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 14825, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 14825, new Class[0], Void.TYPE);
            return;
        }
        super.clear();
        // callbackRef is final, so clearing it is permanent: after clear() this handler never
        // reaches a callback again.
        callbackRef.clear();
    }

    @Override
    public void flush() {
        super.flush();
    }

    @Override
    public void close() {
        super.close();
    }

    public ValueStore<K, T, E, V, R> newStore() {
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 14822, new Class[0], ValueStore.class) ? (ValueStore) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 14822, new Class[0], ValueStore.class) : new ValueStore<>();
    }

    @Override
    public void handleMsg(Message msg) {
        super.handleMsg(msg);
    }
}
