/*
 * Listens for data changes in CellPagerAdapter and defers a page offset reset to
 * PagerLayoutRunnable.
 */
package com.ss.android.lockscreen.activity.lock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PagerPostCallback implements CellPagerAdapter.DataChangeListener {
    public static ChangeQuickRedirect redirector;
    final LockScreenActivity activity;

    PagerPostCallback(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChanged() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, 17399, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, 17399, new Class[0], Void.TYPE);
        } else {
            // Posting puts the reset on the view's message queue, so it runs after this
            // data-change callback returns rather than inside it.
            this.activity.viewPager.post(new PagerLayoutRunnable(this));
        }
    }
}
