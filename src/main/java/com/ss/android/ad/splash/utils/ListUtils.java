/*
 * Null-tolerant emptiness checks for lists, where the negative form is defined purely as the
 * inverse of the positive one.
 */
package com.ss.android.ad.splash.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class ListUtils {

    public static ChangeQuickRedirect quickRedirect;

    public static boolean isListEmpty(List<?> list) {
        if (PatchProxy.isSupport(new Object[]{list}, null, quickRedirect, true, 5859, new Class[]{List.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{list}, null, quickRedirect, true, 5859, new Class[]{List.class}, Boolean.TYPE);
        }
        // A null list is treated as empty.
        return (list == null) || (list.isEmpty());
    }

    public static boolean isListNotEmpty(List<?> list) {
        if (PatchProxy.isSupport(new Object[]{list}, null, quickRedirect, true, 5860, new Class[]{List.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{list}, null, quickRedirect, true, 5860, new Class[]{List.class}, Boolean.TYPE);
        }
        // Goes through isListEmpty, so a redirect registered for that method also changes this
        // result unless this method is redirected itself first.
        return !isListEmpty(list);
    }
}
