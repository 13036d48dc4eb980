/*
 * Runs on the dialog's main-thread handler when the auto-hide delay expires. It slides an attached
 * window out as an automatic dismissal. If a drag is in progress, it only sets autoHidePending,
 * and the scroll listener then reposts this runnable 200 ms after the gesture ends.
 */
package com.ss.android.newmedia.message.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AutoHideRunnable implements Runnable{

    public static ChangeQuickRedirect changeQuickRedirect;

    final FloatDialog dialog;

    AutoHideRunnable(FloatDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19423, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19423, new Class[0], Void.TYPE);
            return;
        }
        try {
            if (!dialog.scrolling) {
                if (dialog.attached) {
                    dialog.animateDismiss(true, false);
                }
            } else {
                dialog.autoHidePending = true;
            }
        } catch (Exception ignored) {

        }
    }

}
