/*
 * Runnable that carries one denied permission name to its callback's onPermissionDenied.
 * PermissionCallback posts it to the main looper, so the denial is reported on the main thread
 * rather than on the thread that delivered the result.
 */
package com.ss.android.common.app.permission;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DeniedNotifier implements Runnable {
    public static ChangeQuickRedirect redirector;
    final PermissionCallback callback;
    final String permission;

    DeniedNotifier(PermissionCallback callback, String permission) {
        this.callback = callback;
        this.permission = permission;
    }

    public void run() {
        if (PatchProxy.isSupport(new Object[0]
                , this, redirector, false, 14214, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, 14214, new Class[0],
                    void.class);
        } else {
            this.callback.onPermissionDenied(this.permission);
        }
    }
}
