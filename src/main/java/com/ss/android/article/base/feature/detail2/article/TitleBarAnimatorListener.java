/*
 * Marks the fragment's mCurrentPage as 1 when the animation starts and 2 when it ends, calling the
 * base adapter first each time. It writes the same values as ContentAnimatorListener, so whichever
 * listener fires last decides the value.
 */
package com.ss.android.article.base.feature.detail2.article;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TitleBarAnimatorListener extends AnimatorListenerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The fragment whose mCurrentPage both callbacks write. It is fixed at construction.
     */
    final NewArticleDetailFragment fragment;

    TitleBarAnimatorListener(NewArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 7557, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 7557, new Class[]{Animator.class}, Void.TYPE);
            return;
        }

        super.onAnimationEnd(animation);
        // Android calls onAnimationEnd after a cancel as well, so a cancelled animation also
        // leaves mCurrentPage at 2.
        fragment.mCurrentPage = 2;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 7556, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 7556, new Class[]{Animator.class}, Void.TYPE);
            return;
        }

        super.onAnimationStart(animation);
        // Set at start so code reading mCurrentPage while the animation runs sees 1.
        fragment.mCurrentPage = 1;
    }
}
