/*
 * Animator listener for the slide-down that PicGroupSwipeDragListener.onSwipeEnd starts on
 * swipeBackLayout. When the animation ends, it sets translationY back to 0 on the list, content
 * and swipe layout and shows the loading view again. Only onAnimationEnd has a body.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import android.animation.Animator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PicGroupSlideBackListener implements Animator.AnimatorListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The drag listener that created this one; the views are reached through owner.panel.
     */
    final PicGroupSwipeDragListener owner;

    PicGroupSlideBackListener(PicGroupSwipeDragListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, patchRedirect, false, 8044, new Class[]{Animator.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, patchRedirect, false, 8044, new Class[]{Animator.class}, void.class);
            return;
        }
        // All three translations are reset because the drag moved the list and content views and
        // the slide moved the swipe layout down by its height.
        this.owner.panel.listView.setTranslationY(0.0F);
        this.owner.panel.contentView.setTranslationY(0.0F);
        this.owner.panel.picGroupController.setLoadingVisible(true);
        this.owner.panel.swipeBackLayout.setTranslationY(0.0F);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

}
