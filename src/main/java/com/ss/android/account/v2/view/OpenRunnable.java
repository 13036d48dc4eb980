/*
 * Runnable that animates the drawer of its AccountLoginActivity open when run. It can be posted to
 * run later instead of opening the drawer immediately.
 */
package com.ss.android.account.v2.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OpenRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final AccountLoginActivity activity;

    OpenRunnable(AccountLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5165, new Class[0], Void.TYPE)) {
            activity.drawer.animateOpen();
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5165, new Class[0], Void.TYPE);
        }
    }
}
