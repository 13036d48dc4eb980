/*
 * Static checks of the device maker. Each check lowercases Build.BRAND and looks for a substring,
 * so "OPPO" and "Oppo" both match.
 */
package com.ss.android.lockscreen.wrapper.guide;

import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BrandUtils {

    public static ChangeQuickRedirect quickRedirect;

    public static boolean isOppo() {
        // This is a substring match, not an equality test, so any brand string that contains
        // "oppo" counts. In the PatchProxy branch, the dispatched Boolean is returned and
        // Build.BRAND is not read.
        return PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 17961, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 17961, new Class[0], Boolean.TYPE)).booleanValue() : Build.BRAND.toLowerCase().contains("oppo");
    }

    public static boolean isVivo() {
        return PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 17962, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 17962, new Class[0], Boolean.TYPE)).booleanValue() : Build.BRAND.toLowerCase().contains("vivo");
    }
}
