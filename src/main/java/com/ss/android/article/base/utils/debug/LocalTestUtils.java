/*
 * Reports whether the app runs as a local test build by comparing the application channel with
 * "local_test" on each call. A patch registered through changeRedirect can replace the result, and
 * any exception while reading the channel yields false.
 */
package com.ss.android.article.base.utils.debug;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.NewMediaApp;

public final class LocalTestUtils {
    public static ChangeQuickRedirect changeRedirect;
    static volatile boolean localTest = false;

    public static boolean isLocalTest() {
        if (PatchProxy.isSupport(new Object[0], null, changeRedirect, true, 13012, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeRedirect, true, 13012, new Class[0], Boolean.TYPE)).booleanValue();
        }
        boolean localTest = false;
        try {
            if ("local_test".equals(NewMediaApp.getInstance().getChannel())) {
                localTest = true;
            }
        } catch (Exception unused) {
        }
        return localTest;
    }
}
