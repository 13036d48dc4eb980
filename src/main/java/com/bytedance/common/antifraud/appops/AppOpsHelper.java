/*
 * Static wrappers over AppOpsManager: noteOp notes an app-op for a package through noteProxyOp and
 * returns the resulting mode, and permissionToOp maps a permission name to its op name.
 */
package com.bytedance.common.antifraud.appops;

import android.app.AppOpsManager;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AppOpsHelper {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Needs a non-null context. getSystemService(Class) and noteProxyOp both arrive in API 23, so
     * AppOpsProxy only routes here on API 23 and above.
     */
    public static int noteOp(Context context, String op, String packageName) {
        // When PatchProxy reports a patch for this method under quickRedirect, the dispatched
        // result replaces the body below.
        if (PatchProxy.isSupport(new Object[]{context, op, packageName}, null, quickRedirect, true, 664, new Class[]{Context.class, String.class, String.class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{context, op, packageName}, null, quickRedirect, true, 664, new Class[]{Context.class, String.class, String.class}, Integer.TYPE);
        }
        AppOpsManager appOpsManager = context.getSystemService(AppOpsManager.class);
        return appOpsManager.noteProxyOp(op, packageName);
    }

    public static String permissionToOp(String permission) {
        if (PatchProxy.isSupport(new Object[]{permission}, null, quickRedirect, true, 662, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{permission}, null, quickRedirect, true, 662, new Class[]{String.class}, String.class);
        }
        return AppOpsManager.permissionToOp(permission);
    }
}
