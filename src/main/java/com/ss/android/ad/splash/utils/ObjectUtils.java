/*
 * Helpers for writing equals and hashCode: objectEquals compares possibly-null references, and
 * appendHash folds one field's hash into a running value through combineHash's multiply-by-37
 * step.
 */
package com.ss.android.ad.splash.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ObjectUtils {

    public static ChangeQuickRedirect quickRedirect;
    private static final int HASH_FACTOR = 37;

    /**
     * Multiplication wraps on int overflow without error; starting at 17 and appending "a" (hash
     * 97) gives 17*37+97 = 726, and appending null next gives 726*37 = 26862.
     */
    public static int combineHash(int currentHash, int hash) {
        return currentHash * HASH_FACTOR + hash;
    }

    public static int appendHash(int currentHash, Object obj) {
        if (PatchProxy.isSupport(new Object[]{new Integer(currentHash), obj}, null, quickRedirect, true, 5857, new Class[]{Integer.TYPE, Object.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(currentHash), obj}, null, quickRedirect, true, 5857, new Class[]{Integer.TYPE, Object.class}, Integer.TYPE)).intValue();
        }
        // A null field contributes 0 but still advances the hash by one multiplication step.
        return combineHash(currentHash, (obj != null) ? obj.hashCode() : 0);
    }

    public static boolean objectEquals(Object o1, Object o2) {
        if (PatchProxy.isSupport(new Object[]{o1, o2}, null, quickRedirect, true, 5858, new Class[]{Object.class, Object.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{o1, o2}, null, quickRedirect, true, 5858, new Class[]{Object.class, Object.class}, Boolean.TYPE);
        }
        if (o1 == null) {
            return o2 == null;
        }
        return o1.equals(o2);
    }
}
