/*
 * Swipe handler for the overlay layout. A back swipe marks the fragment as closed by swipe and
 * finishes the page, while a forward swipe is declined.
 */
package com.ss.android.wenda.answer.detail2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.ui.view.SwipeOverlayFrameLayout;

public class SwipeOverlayCallback implements SwipeOverlayFrameLayout.SwipeListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final AnswerDetailFragment presenter;

    SwipeOverlayCallback(AnswerDetailFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onSwipeBack() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23662, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23662, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // swipeBack is set before finishPage, so the flag is already true while the page finishes.
        // Returning true reports the gesture as handled.
        presenter.swipeBack = true;
        presenter.finishPage();
        return true;
    }

    @Override
    public boolean onSwipeForward() {
        // Returning false leaves forward swipes unhandled.
        return false;
    }
}
