/*
 * Decides whether the app may draw overlay windows. The AppOps check for the system-alert-window
 * operation must pass, and on API 23 and up Settings.canDrawOverlays must agree as well.
 */
package com.ss.android.lockscreen.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Method;

public class OverlayUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean canDrawOverlays(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 17723, new Class[]{Context.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 17723, new Class[]{Context.class}, Boolean.TYPE);
        }
        // Returns false if either check refuses. Below API 23 only the AppOps result counts.
        if (!hasAppOpsOverlayPermission(context)) {
            return false;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
            return false;
        }
        return true;
    }

    private static boolean hasAppOpsOverlayPermission(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 17724, new Class[]{Context.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 17724, new Class[]{Context.class}, Boolean.TYPE);
        }
        try {
            Object service = context.getSystemService(Context.APP_OPS_SERVICE);
            Class<?> clazz = service.getClass();
            // checkOp is looked up reflectively on the service object's runtime class. It is
            // passed the calling UID from Binder and this app's package name.
            Method method = clazz.getMethod("checkOp", int.class, int.class, String.class);
            // AppOpsManager.OP_SYSTEM_ALERT_WINDOW = 24 Api>=19
            Object result = method.invoke(service, 24, android.os.Binder.getCallingUid(), context.getPackageName());
            int mode = (int) result;
            // AppOpsManager.MODE_ALLOWED = 0 Api>=19
            return mode == 0;
        } catch (Exception e) {
            // Any failure counts as permitted: a null service, a missing method or a non-integer
            // result. canDrawOverlays then depends only on the Settings check, or returns true
            // below API 23.
            return true;
        }
    }

}
