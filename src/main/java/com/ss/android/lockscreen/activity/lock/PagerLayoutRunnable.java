/*
 * Posted by PagerPostCallback; when it runs, it resets the view pager's page offset.
 */
package com.ss.android.lockscreen.activity.lock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PagerLayoutRunnable implements Runnable {
    public static ChangeQuickRedirect redirector;
    final PagerPostCallback owner;

    PagerLayoutRunnable(PagerPostCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, 17400, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, 17400, new Class[0], Void.TYPE);
        } else if (this.owner.activity.viewPager != null) {
            this.owner.activity.viewPager.resetPageOffset();
        }
    }
}
