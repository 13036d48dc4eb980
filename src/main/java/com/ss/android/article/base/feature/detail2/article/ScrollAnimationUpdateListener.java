/*
 * Drives the fragment's bottom bar from a ValueAnimator. Each frame scrolls the bar's content
 * vertically to the animated value and keeps the horizontal scroll at 0.
 */
package com.ss.android.article.base.feature.detail2.article;

import android.animation.ValueAnimator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScrollAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NewArticleDetailFragment fragment;

    ScrollAnimationUpdateListener(NewArticleDetailFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 7562, new Class[]{ValueAnimator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 7562, new Class[]{ValueAnimator.class}, Void.TYPE);
            return;
        }

        // The animator must produce Integer values, for example from ofInt; a float animator fails
        // this cast. scrollTo moves the content rather than the view, so a value of 40 shifts the
        // bar's children up by 40 pixels.
        fragment.viewHolder.bottomBar.scrollTo(0, (Integer) animation.getAnimatedValue());
    }
}
