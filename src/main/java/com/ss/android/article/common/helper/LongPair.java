/*
 * A mutable pair of two long values, built through a static factory; both fields are public and
 * can be reassigned after creation.
 */
package com.ss.android.article.common.helper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LongPair {

    public static ChangeQuickRedirect quickRedirect;

    public long first;
    public long second;

    /**
     * Each call returns a new object, so two pairs with equal values are still different
     * references.
     */
    public static LongPair of(long first, long second) {
        if (PatchProxy.isSupport(new Object[]{new Long(first), new Long(second)}, null, quickRedirect, true, 13406, new Class[]{long.class, long.class}, LongPair.class)) {
            return (LongPair) PatchProxy.accessDispatch(new Object[]{new Long(first), new Long(second)}, null, quickRedirect, true, 13406, new Class[]{long.class, long.class}, LongPair.class);
        }
        LongPair l = new LongPair();
        l.first = first;
        l.second = second;
        return l;
    }
}
