/*
 * Reacts to the slide-right guide's lifecycle by locking and unlocking the activity's swipe
 * layout. Starting the guide disables both swiping and vertical scaling, and either dismissing or
 * finishing it re-enables both, so both endings restore the same state. Each callback does nothing
 * when swipeLayout is null.
 */
package com.ss.android.ugc.detail.detail.ui.v2.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ugc.detail.detail.widget.guide.SlideRightPowerGuideLayout;

public class SlideGuideListener implements SlideRightPowerGuideLayout.GuideCallback {
    public static ChangeQuickRedirect redirect;
    final TikTokDetailActivity activity;

    SlideGuideListener(TikTokDetailActivity tikTokDetailActivity) {
        this.activity = tikTokDetailActivity;
    }

    @Override
    public void onGuideStart() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 21560, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 21560, new Class[0], Void.TYPE);
        } else if (this.activity.swipeLayout != null) {
            this.activity.swipeLayout.disableSwipe();
            this.activity.swipeLayout.disableVerticalScale();
        }
    }

    @Override
    public void onGuideDismiss() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 21561, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 21561, new Class[0], Void.TYPE);
        } else if (this.activity.swipeLayout != null) {
            this.activity.swipeLayout.enableSwipe();
            this.activity.swipeLayout.enableVerticalScale();
        }
    }

    @Override
    public void onGuideFinish() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 21562, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 21562, new Class[0], Void.TYPE);
        } else if (this.activity.swipeLayout != null) {
            this.activity.swipeLayout.enableSwipe();
            this.activity.swipeLayout.enableVerticalScale();
        }
    }
}
