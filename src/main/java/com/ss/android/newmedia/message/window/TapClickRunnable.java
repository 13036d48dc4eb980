/*
 * Runs on the manager's main-thread handler after a single tap. It delivers the click to the
 * listener given to showWindow, passing a null view, and then removes the window; any exception
 * from either call is caught and dropped.
 */
package com.ss.android.newmedia.message.window;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TapClickRunnable implements Runnable {

    public static ChangeQuickRedirect patchRedirect;
    final TapGestureListener tapper;

    TapClickRunnable(TapGestureListener tapper) {
        this.tapper = tapper;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 19543, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 19543, new Class[0], Void.TYPE);
            return;
        }
        try {
            this.tapper.clickListener.onClick(null);
            this.tapper.manager.dismissWindow();
        } catch (Exception e) {
        }
    }
}
