/*
 * Swipe handler for FeedbackActivity's SwipeOverlayFrameLayout that closes the screen through
 * onBackPressed. Only one horizontal direction closes it, and the activity's reverseSwipe flag
 * chooses which one.
 */
package com.ss.android.newmedia.feedback;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.ui.view.SwipeOverlayFrameLayout;

public class FeedbackSwipeListener implements SwipeOverlayFrameLayout.OnSwipeListener {
    public static ChangeQuickRedirect quickRedirect;
    final FeedbackActivity activity;

    FeedbackSwipeListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    // Closes the screen when swiping in the direction that matches the activity's swipe setting.
    @Override
    public boolean onSwipeLeft() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 19016, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 19016, new Class[0], Boolean.TYPE);
        } else if (!this.activity.reverseSwipe) {
            this.activity.onBackPressed();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onSwipeRight() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 19017, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 19017, new Class[0], Boolean.TYPE);
        } else if (this.activity.reverseSwipe) {
            this.activity.onBackPressed();
            return true;
        } else {
            return false;
        }
    }
}
