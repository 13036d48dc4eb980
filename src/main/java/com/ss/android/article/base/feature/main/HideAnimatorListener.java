/*
 * Tracks the slide-up animation that TopCellPresenter.startHideAnimation starts. When the slide
 * begins, it flags the presenter as animating and no longer shown. When it ends, it clears the
 * animating flag and detaches the top cell view from the container.
 */
package com.ss.android.article.base.feature.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HideAnimatorListener extends AnimatorListenerAdapter {

    public static ChangeQuickRedirect redirectPatch;
    final TopCellPresenter presenter;

    HideAnimatorListener(TopCellPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, redirectPatch, false, 10346, new Class[]{Animator.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, redirectPatch, false, 10346, new Class[]{Animator.class}, void.class);
            return;
        }
        super.onAnimationEnd(animation);
        // With both flags false after the slide, the presenter's guards let a later show or hide
        // call through again.
        presenter.isAnimating = false;
        // The presenter keeps its topCellView reference after removal; only the view's parent
        // changes.
        if (presenter.container != null && presenter.topCellView != null) {
            presenter.container.removeView(presenter.topCellView);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, redirectPatch, false, 10345, new Class[]{Animator.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, redirectPatch, false, 10345, new Class[]{Animator.class}, void.class);
            return;
        }
        super.onAnimationStart(animation);
        presenter.isAnimating = true;
        // isShown drops at the start, so isTopCellShown reports false for the whole slide-up.
        presenter.isShown = false;
    }

}
