/*
 * Reports whether a collection is null or has no elements, after first giving PatchProxy the
 * chance to redirect the call, as every patchable method in these utility classes does.
 */
package com.ss.android.ad.splash.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collection;

public class CollectionUtils {

    public static ChangeQuickRedirect quickRedirect;

    public static <T> boolean isEmpty(Collection<T> collection) {
        if (PatchProxy.isSupport(new Object[]{collection}, null, quickRedirect, true, 5850, new Class[]{Collection.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{collection}, null, quickRedirect, true, 5850, new Class[]{Collection.class}, Boolean.TYPE);
        }
        // Null counts as empty, so callers need no separate null check.
        return collection == null || collection.isEmpty();
    }
}
