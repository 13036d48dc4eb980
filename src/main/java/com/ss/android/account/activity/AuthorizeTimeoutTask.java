/*
 * Runnable that posts message 13 to the AuthorizeActivity handler unless the activity has already
 * timed out. handleMsg then sets timedOut and opens the web authorization page.
 */
package com.ss.android.account.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AuthorizeTimeoutTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final AuthorizeActivity activity;

    AuthorizeTimeoutTask(AuthorizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4714, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4714, new Class[0], Void.TYPE);
        } else {
            if (!this.activity.timedOut) {
                this.activity.handler.sendEmptyMessage(13);
            }

        }
    }
}
