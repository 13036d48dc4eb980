/*
 * Stores values in a two-level ConcurrentHashMap, indexed first by key1 and then by key2. get and
 * contains both look up the inner map for key1 in the outer map, then look up key2 in that inner
 * map.
 */
package com.bytedance.common.plugin.framework.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 通过key1和key2可以一起确定一个value，并且缓存这个value
 */

public class DualKeyCache<K1, K2, V> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 用于缓存Value
     * K1, K2: Cache Key
     * V: Cache Value
     */
    private final ConcurrentHashMap<K1, ConcurrentHashMap<K2, V>> table = new ConcurrentHashMap<>();

    /**
     * 通过两个key(key 1, 2)确定一个缓存的value
     *
     * @param key1  key1
     * @param key2  key2
     * @return 返回缓存的value
     */
    public V get(K1 key1, K2 key2) {
        if (PatchProxy.isSupport(new Object[]{key1, key2}, this, changeQuickRedirect, false, 1221, new Class[]{Object.class, Object.class}, Object.class)) {
            return (V) PatchProxy.accessDispatch(new Object[]{key1, key2}, this, changeQuickRedirect, false, 1221, new Class[]{Object.class, Object.class}, Object.class);
        } else {
            // A missing inner map counts as a miss and yields null, just as a missing key2 does.
            ConcurrentHashMap<K2, V> t = table.get(key1);
            return t == null ? null : t.get(key2);
        }
    }

    /**
     * 判断是否缓存了由两个key(key 1, 2)一起确定的value
     *
     * @param key1  key1
     * @param key2  key2
     * @return 是否存在缓存
     */
    public boolean contains(K1 key1, K2 key2) {
        if (PatchProxy.isSupport(new Object[]{key1, key2}, this, changeQuickRedirect, false, 1224, new Class[]{Object.class, Object.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{key1, key2}, this, changeQuickRedirect, false, 1224, new Class[]{Object.class, Object.class}, Boolean.TYPE);
        } else {
            // Returns false when key1 has no inner map. ConcurrentHashMap cannot hold null values,
            // so a true result means get for the same pair returns a non-null value.
            if (table.containsKey(key1)) {
                return table.get(key1).containsKey(key2);
            } else {
                return false;
            }
        }
    }

}
