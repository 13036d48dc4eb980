/*
 * Runnable that tells its callback that every pending permission was granted, by calling
 * onAllGranted. PermissionCallback posts it to the main looper once the callback's pending set
 * becomes empty.
 */
package com.ss.android.common.app.permission;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GrantedNotifier implements Runnable {
    public static ChangeQuickRedirect redirector;
    final PermissionCallback callback;

    GrantedNotifier(PermissionCallback callback) {
        this.callback = callback;
    }

    public void run() {
        if (PatchProxy.isSupport(new Object[0]
                , this, redirector, false, 14213, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, 14213, new Class[0],
                    void.class);
        } else {
            // No permission name is passed, because this notifier is only posted after the last
            // pending permission has cleared.
            this.callback.onAllGranted();
        }
    }
}
