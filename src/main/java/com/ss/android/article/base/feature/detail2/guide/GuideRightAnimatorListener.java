/*
 * Drives the right arrow's rotation, the second and last step of the slide guide. On start it
 * shows the right arrow; on end it hides the guide root and the right arrow. It is attached only
 * in SlideRightGuideLayout.startRightGuideAnimation, which runs when the left step ends.
 */
package com.ss.android.article.base.feature.detail2.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GuideRightAnimatorListener extends AnimatorListenerAdapter {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Layout that owns the toggled views; it is set once.
     */
    final SlideRightGuideLayout layout;

    GuideRightAnimatorListener(SlideRightGuideLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, patchRedirect, false, 7785, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, patchRedirect, false, 7785, new Class[]{Animator.class}, Void.TYPE);
        } else {
            ViewUtils.setViewVisibility(layout.rightArrowView, View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, patchRedirect, false, 7786, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, patchRedirect, false, 7786, new Class[]{Animator.class}, Void.TYPE);
        } else {
            // With the left arrow already GONE from the first step, both arrows are now GONE, so
            // isGuideVisible returns false and later touches no longer run hideGuide.
            ViewUtils.setViewVisibility(layout.guideRoot, View.GONE);
            ViewUtils.setViewVisibility(layout.rightArrowView, View.GONE);
        }
    }
}
