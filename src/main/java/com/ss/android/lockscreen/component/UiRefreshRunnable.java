/*
 * Posted by SettingSyncThread through runOnUiThread after each successful package update, so
 * checkPending runs on the activity's UI thread after that package has been removed from
 * pendingPackages.
 */
package com.ss.android.lockscreen.component;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UiRefreshRunnable implements Runnable {

    public static ChangeQuickRedirect redirect;
    final SettingSyncThread thread;

    UiRefreshRunnable(SettingSyncThread thread) {
        this.thread = thread;
    }

    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 17548, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 17548, new Class[0], Void.TYPE);
        } else {
            this.thread.activity.checkPending();
        }
    }
}
