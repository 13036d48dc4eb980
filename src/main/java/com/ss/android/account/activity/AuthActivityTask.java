/*
 * Runnable bound to one AuthActivity that hides that activity's progress indicator when it runs,
 * so the call can be posted and run later.
 */
package com.ss.android.account.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AuthActivityTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final AuthActivity activity;

    AuthActivityTask(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // When a patch is registered in changeQuickRedirect, PatchProxy runs it in place of the
        // body; the same guard heads most methods in these classes.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4686, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4686, new Class[0], Void.TYPE);
        } else {
            this.activity.hideProgress();
        }
    }
}
