// Replaces com.bytedance.common.utility.collection.MaxSizeLinkedHashMap of the maker's utility
// library (not served by any registry): a LinkedHashMap that drops its eldest entry once it holds
// more than maxSize entries.
package com.bytedance.common.utility.collection;

import java.util.LinkedHashMap;
import java.util.Map;

public class MaxSizeLinkedHashMap<K, V> extends LinkedHashMap<K, V> {
    private final int maxSize;

    public MaxSizeLinkedHashMap(int initialCapacity, int maxSize) {
        super(initialCapacity);
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > maxSize;
    }
}
