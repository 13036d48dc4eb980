// Replaces com.bytedance.common.utility.collection.CollectionUtils of the maker's utility library
// (not served by any registry): the called members only.
package com.bytedance.common.utility.collection;

import java.util.Collection;

public class CollectionUtils {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
