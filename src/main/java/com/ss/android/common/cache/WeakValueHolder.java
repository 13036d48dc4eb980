/*
 * Keeps at most one value for a BaseHolder entry through a weak reference, so the holder never
 * keeps its value from being garbage collected. setValue replaces the reference. getValue and
 * isEmpty both treat a collected referent the same as an absent one.
 */
package com.ss.android.common.cache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class WeakValueHolder<K, T, E, V, R> extends BaseHolder<K, T, E, V, R, V, WeakValueHolder<K, T, E, V, R>> {
    public static ChangeQuickRedirect quickRedirect;
    WeakReference<V> valueRef;

    WeakValueHolder() {
    }

    @Override
    void setValue(V v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, 14826, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, 14826, new Class[]{Object.class}, Void.TYPE);
        } else if (v != null) {
            this.valueRef = new WeakReference<>(v);
        } else {
            // Storing null drops the reference instead of wrapping null, so isEmpty becomes true
            // at once.
            this.valueRef = null;
        }
    }

    @Override
    V getValue() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 14829, new Class[0], Object.class)) {
            return (V) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 14829, new Class[0], Object.class);
        }
        if (this.valueRef != null) {
            return this.valueRef.get();
        }
        return null;
    }

    @Override
    boolean isEmpty() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 14828, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 14828, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (this.valueRef == null || this.valueRef.get() == null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    void reset() {
        this.valueRef = null;
    }

    @Override
    void removeValue(V val) {
        if (PatchProxy.isSupport(new Object[]{val}, this, quickRedirect, false, 14827, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{val}, this, quickRedirect, false, 14827, new Class[]{Object.class}, Void.TYPE);
        } else if (val != null && this.valueRef != null && val == this.valueRef.get()) {
            this.valueRef = null;
        }
    }
}
