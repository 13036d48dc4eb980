/*
 * Decides whether a back swipe on the SwipeOverlayFrameLayout is accepted for
 * NewAnswerDetailActivity. It refuses the swipe while the activity's contentFragment is visible;
 * otherwise it logs back_gesture and accepts it. Forward swipes are always refused.
 */
package com.ss.android.wenda.answer.detail2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.ui.view.SwipeOverlayFrameLayout;

public class SwipeBackListener implements SwipeOverlayFrameLayout.SwipeListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final NewAnswerDetailActivity activity;

    SwipeBackListener(NewAnswerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSwipeBack() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23490, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23490, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (this.activity.contentFragment != null && this.activity.contentFragment.isVisible()) {
            // A visible content fragment blocks the gesture; a null or hidden fragment lets it
            // through.
            return false;
        } else {
            // back_gesture is logged only for accepted swipes.
            this.activity.logPageEvent("back_gesture");
            return true;
        }
    }

    @Override
    public boolean onSwipeForward() {
        // Forward swipes are never consumed, and there is no patch check in this method.
        return false;
    }
}
