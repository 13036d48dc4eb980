/*
 * Maps keys to weakly held values. Each entry is a KeyedRef that remembers its key. When the
 * collector clears a value and enqueues its reference on refQueue, removeCleared uses that key to
 * drop the matching map entry. clear empties the map and then drains the queue, so no stale
 * references are left waiting.
 */
package com.bytedance.article.common.impression;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public class WeakValueCache<K, V> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private HashMap<K, KeyedRef<K, V>> entries;
    private ReferenceQueue<V> refQueue;

    private void removeCleared() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 152, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 152, new Class[0], Void.TYPE);
            return;
        }
        while (true) {
            // poll never blocks, and the loop ends at the first null, once no cleared references
            // are waiting.
            KeyedRef<K, V> keyedRef = (KeyedRef) this.refQueue.poll();
            if (keyedRef != null) {
                if (!this.entries.isEmpty()) {
                    this.entries.remove(keyedRef.key);
                }
            } else {
                return;
            }
        }
    }

    public void clear() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 156, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 156, new Class[0], Void.TYPE);
            return;
        }
        this.entries.clear();
        removeCleared();
    }

    /**
     * The key lives on the reference because a cleared reference no longer yields its value, and
     * the key is then the only way back to the map entry.
     */
    static final class KeyedRef<K, V> extends WeakReference<V> {
        K key;

        protected KeyedRef() {
            super(null);
        }
    }
}
