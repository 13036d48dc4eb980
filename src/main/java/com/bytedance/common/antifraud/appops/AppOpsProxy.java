/*
 * Picks an app-ops implementation once, in the static initializer, based on the SDK level, and
 * forwards both static calls to it. On API 23 and above, Api23AppOps passes each call on to
 * AppOpsHelper. Below that, DefaultAppOps returns fixed answers without touching any system
 * service. Each public method, and each Api23AppOps override, may first be redirected through
 * PatchProxy.
 */
package com.bytedance.common.antifraud.appops;

import android.content.Context;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AppOpsProxy {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Set only by the static initializer, which runs before any static method of the class, so the
     * forwarding calls never see it null.
     */
    private static DefaultAppOps delegate;

    public static String permissionToOp(String permission) {
        if (PatchProxy.isSupport(new Object[]{permission}, null, quickRedirect, true, 656, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{permission}, null, quickRedirect, true, 656, new Class[]{String.class}, String.class);
        }
        return delegate.permissionToOp(permission);
    }

    public static int noteOp(Context context, String op, String packageName) {
        if (PatchProxy.isSupport(new Object[]{context, op, packageName}, null, quickRedirect, true, 658, new Class[]{Context.class, String.class, String.class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{context, op, packageName}, null, quickRedirect, true, 658, new Class[]{Context.class, String.class, String.class}, Integer.TYPE);
        }
        return delegate.noteOp(context, op, packageName);
    }

    static {
        // The AppOpsManager calls behind the helper exist from API 23 on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            delegate = new Api23AppOps();
        } else {
            delegate = new DefaultAppOps();
        }
    }

    /**
     * Fallback for devices below API 23. No permission maps to an op, and noteOp reports mode 1
     * for every op, the value AppOpsManager defines as MODE_IGNORED.
     */
    private static class DefaultAppOps {
        private DefaultAppOps() {
        }

        public String permissionToOp(String permission) {
            // Callers get null here, so they must handle a permission with no op name.
            return null;
        }

        public int noteOp(Context context, String op, String packageName) {
            return 1;
        }
    }

    /**
     * Used from API 23 on. Each override checks its own quickRedirect first, then calls the
     * matching AppOpsHelper static, whose own PatchProxy check then runs as well.
     */
    private static class Api23AppOps
    extends DefaultAppOps {
        public static ChangeQuickRedirect quickRedirect;

        private Api23AppOps() {
            super();
        }

        @Override
        public String permissionToOp(String permission) {
            if (PatchProxy.isSupport(new Object[]{permission}, this, quickRedirect, false, 659, new Class[]{String.class}, String.class)) {
                return (String)PatchProxy.accessDispatch(new Object[]{permission}, this, quickRedirect, false, 659, new Class[]{String.class}, String.class);
            }
            return AppOpsHelper.permissionToOp(permission);
        }

        @Override
        public int noteOp(Context context, String op, String packageName) {
            if (PatchProxy.isSupport(new Object[]{context, op, packageName}, this, quickRedirect, false, 661, new Class[]{Context.class, String.class, String.class}, Integer.TYPE)) {
                return (Integer)PatchProxy.accessDispatch(new Object[]{context, op, packageName}, this, quickRedirect, false, 661, new Class[]{Context.class, String.class, String.class}, Integer.TYPE);
            }
            return AppOpsHelper.noteOp(context, op, packageName);
        }
    }

}
