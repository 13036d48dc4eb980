/*
 * Drives the start and end of the left arrow's rotation in SlideRightGuideLayout. On start it
 * shows the guide root. On end it removes the left arrow, hides the right arrow and starts the
 * right arrow's animation, so the two arrows play one after the other. It reads the layout's
 * package-visible view fields directly, so initViews must have assigned them before the animator
 * runs.
 */
package com.ss.android.article.base.feature.detail2.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GuideLeftAnimatorListener extends AnimatorListenerAdapter {
    /**
     * Static hook that every method here checks first; when a patch installs a redirect that
     * supports the method, the patched code runs in place of the body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Layout whose views this listener toggles; it is fixed at construction.
     */
    final SlideRightGuideLayout layout;

    GuideLeftAnimatorListener(SlideRightGuideLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, patchRedirect, false, 7783, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, patchRedirect, false, 7783, new Class[]{Animator.class}, Void.TYPE);
        } else {
            ViewUtils.setViewVisibility(layout.guideRoot, View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, patchRedirect, false, 7784, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, patchRedirect, false, 7784, new Class[]{Animator.class}, Void.TYPE);
        } else {
            // GONE removes the left arrow from layout. INVISIBLE keeps the right arrow's slot
            // until GuideRightAnimatorListener makes it VISIBLE when the right rotation starts.
            ViewUtils.setViewVisibility(layout.leftArrowView, View.GONE);
            ViewUtils.setViewVisibility(layout.rightArrowView, View.INVISIBLE);
            // the right arrow animation follows once the left one has finished
            layout.startRightGuideAnimation();
        }
    }
}
