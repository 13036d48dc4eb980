/*
 * One-shot pre-draw hook for LockScreenActivity that nudges the view pager with a 1-pixel fake
 * drag before its first draw.
 */
package com.ss.android.lockscreen.activity.lock;

import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public static ChangeQuickRedirect patchRedirect;

    final LockScreenActivity activity;

    PreDrawListener(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17395, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17395, new Class[0], Boolean.TYPE);
        }
        // The listener removes itself first, so the nudge happens on only one pre-draw pass.
        activity.viewPager.getViewTreeObserver().removeOnPreDrawListener(this);
        // The drag is attempted only when the adapter has at least one page.
        if (activity.adapter != null && activity.adapter.getCount() > 0 && activity.viewPager != null) {
            try {
                // fakeDragBy needs an active fake drag, so it runs only when beginFakeDrag
                // succeeds. endFakeDrag then lets the pager settle. Any exception from the drag is
                // swallowed.
                if (activity.viewPager.beginFakeDrag()) {
                    activity.viewPager.fakeDragBy(1f);
                    activity.viewPager.endFakeDrag();
                }
            } catch (Exception ex) {
            }
        }
        // Returning false cancels this one draw pass.
        return false;
    }
}
