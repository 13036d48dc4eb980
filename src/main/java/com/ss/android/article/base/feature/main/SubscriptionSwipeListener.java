/*
 * Swipe handler for the subscription screen: a right swipe closes the activity and reports the
 * gesture as handled, while a left swipe is declined.
 */
package com.ss.android.article.base.feature.main;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.ui.view.SwipeOverlayFrameLayout;

public class SubscriptionSwipeListener implements SwipeOverlayFrameLayout.OnSwipeListener {
    public static ChangeQuickRedirect patchRedirect;

    final SubscriptionActivity activity;

    @Override
    public boolean onSwipeRight() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10388, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10388, new Class[0], Boolean.TYPE)).booleanValue();
        }
        this.activity.finish();
        // Returning true tells the layout that the swipe was consumed.
        return true;
    }

    @Override
    public boolean onSwipeLeft() {
        // Returning false leaves a left swipe unhandled here.
        return false;
    }

    SubscriptionSwipeListener(SubscriptionActivity subscriptionActivity) {
        this.activity = subscriptionActivity;
    }
}
