// Replaces com.bytedance.common.utility.collection.MaxSizeLinkedHashMap of the maker's library (not served by any registry): called members only.
package com.bytedance.common.utility.collection;

public class MaxSizeLinkedHashMap<K,V> {
}
