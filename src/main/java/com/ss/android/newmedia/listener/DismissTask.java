/*
 * Delayed task that ToastDialog posts on its handler after it shows the dialog, so the dialog
 * closes once the chosen duration has passed.
 */
package com.ss.android.newmedia.listener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DismissTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ToastDialog tip;

    DismissTask(ToastDialog toastDialog) {
        this.tip = toastDialog;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18857, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18857, new Class[0], Void.TYPE);
            return;
        }
        // This does nothing once the dialog was cancelled, because dismiss checks that flag first.
        this.tip.dismiss();
    }
}
