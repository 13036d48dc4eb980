/*
 * Click listener base that runs the subclass's doClick only when a shared flag allows it, then
 * blocks clicks until EnableAgainRunnable resets the flag.
 */
package com.ss.android.account.share;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

// Ignores further clicks for 500 ms after a click has been handled
public abstract class DebouncedClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final Runnable ENABLE_AGAIN = new EnableAgainRunnable();
    /**
     * Static, so one handled click blocks every DebouncedClickListener in the process, not just
     * this instance.
     */
    static boolean enabled = true;

    public abstract void doClick(View view);

    @Override
    public final void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 5047, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 5047, new Class[]{View.class}, Void.TYPE);
        } else if (enabled) {
            // Cleared before doClick, so a click fired from inside doClick is ignored as well.
            enabled = false;
            v.postDelayed(ENABLE_AGAIN, 500);
            doClick(v);
        }
    }
}
