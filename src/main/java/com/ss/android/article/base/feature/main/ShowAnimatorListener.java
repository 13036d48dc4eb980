/*
 * Tracks the slide-down that TopCellPresenter.startShowAnimation starts. It marks the presenter as
 * animating at the start, and as shown and idle at the end. These flags gate the presenter's
 * calls, so a hide is refused until the slide-down has finished.
 */
package com.ss.android.article.base.feature.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShowAnimatorListener extends AnimatorListenerAdapter {

    public static ChangeQuickRedirect redirectPatch;
    final TopCellPresenter presenter;

    ShowAnimatorListener(TopCellPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, redirectPatch, false, 10343, new Class[]{Animator.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, redirectPatch, false, 10343, new Class[]{Animator.class}, void.class);
            return;
        }
        super.onAnimationEnd(animation);
        presenter.isAnimating = false;
        // isShown turns true only here, so startHideAnimation does nothing until the view has
        // fully slid in.
        presenter.isShown = true;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, redirectPatch, false, 10344, new Class[]{Animator.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, redirectPatch, false, 10344, new Class[]{Animator.class}, void.class);
            return;
        }
        super.onAnimationStart(animation);
        // Set at the start so a second show animation cannot begin over this one.
        presenter.isAnimating = true;
    }
}
