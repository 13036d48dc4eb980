/*
 * Holds a maximum count that getMaxCount sets to 2 on its first read; reset clears the initialized
 * flag, so the next read sets the count again.
 */
package com.ss.android.article.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SessionConfig {
    public static ChangeQuickRedirect patchRedirect;
    private static boolean initialized;

    private static int maxCount;

    public static int getMaxCount() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 13077, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 13077, new Class[0], Integer.TYPE)).intValue();
        }
        ensureInitialized();
        return maxCount;
    }

    public static void reset() {
        initialized = false;
    }

    private static void ensureInitialized() {
        // The value set is always 2, so calling reset and then getMaxCount returns 2 again.
        if (!initialized) {
            maxCount = 2;
            initialized = true;
        }
    }
}
