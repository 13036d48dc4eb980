/*
 * Bounded set built on LruCache: every key maps to one shared placeholder value, so membership is
 * kept while the least recently used keys are evicted once more than maxSize entries are present.
 */
package com.bytedance.article.common.impression;

import android.annotation.TargetApi;
import android.util.LruCache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@TargetApi(12)
public class LruCacheSet<K> extends LruCache<K, Object> {
    public static ChangeQuickRedirect quickRedirect;
    private static final Object PRESENT = new Object();

    public LruCacheSet(int maxSize) {
        super(maxSize);
    }

    public void add(K key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, quickRedirect, false, 147, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key}, this, quickRedirect, false, 147, new Class[]{Object.class}, Void.TYPE);
        } else {
            // Adding a key that is already present refreshes its recency.
            put(key, PRESENT);
        }
    }
}
