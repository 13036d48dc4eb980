/*
 * Gives static checks of the running Android API level, which AbiSet uses to pick how it reads the
 * device ABIs.
 */
package com.bytedance.common.plugin.framework.compat;

import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class ApiLevel {
    public static ChangeQuickRedirect sdkRedirect;//Patch

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isSdkAtLeast(int level) {
        if (PatchProxy.isSupport(new Object[]{new Integer(level)}, null, sdkRedirect, true, 1096, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(level)}, null, sdkRedirect, true, 1096, new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (getSdkInt() >= level) {
            return true;
        } else {
            return false;
        }
    }
}
