/*
 * Tracks the show animation of the related panel and updates the controller's mAnimating and
 * mShown flags when it starts and ends. RelatedPanelController.initListeners installs it as the
 * show listener.
 */
package com.ss.android.article.base.feature.detail2.video.actions;

import android.view.animation.Animation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PanelAnimationListener implements Animation.AnimationListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RelatedPanelController mController;

    PanelAnimationListener(RelatedPanelController relatedPanelController) {
        this.mController = relatedPanelController;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 8519, new Class[]{Animation.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 8519, new Class[]{Animation.class}, Void.TYPE);
            return;
        }
        this.mController.mAnimating = false;
        // mShown becomes true only here, so the panel counts as shown once the slide-in finishes,
        // not when it starts.
        this.mController.mShown = true;
        // A hide requested while the panel was sliding in is carried out now through the
        // fragment's comment-click handler, then cleared so that it runs only once.
        if (this.mController.mPendingHide) {
            this.mController.mVideoFragment.onCommentClick();
            this.mController.mPendingHide = false;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.mController.mAnimating = true;
    }
}
