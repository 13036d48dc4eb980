/*
 * Null-or-empty test for strings. A whitespace-only string such as " " counts as non-empty.
 */
package com.ss.android.lockscreen.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StringUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isEmptyString(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, null, changeQuickRedirect, true, 17726, new Class[]{String.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{str}, null, changeQuickRedirect, true, 17726, new Class[]{String.class}, Boolean.TYPE);
        }
        // The null test runs first, so length() is never called on null.
        if (str == null || str.length() == 0) {
            return true;
        }
        return false;
    }
}
