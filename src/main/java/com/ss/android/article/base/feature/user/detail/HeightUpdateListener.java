/*
 * Drives the expand area's height from a ValueAnimator by writing each animated value into its
 * layout params on every frame.
 */
package com.ss.android.article.base.feature.user.detail;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

/**
 * 高度更新监听
 */
public class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    HeightUpdateListener(ProfileHeaderPresenter owner) {
        this.owner = owner;
    }

    final ProfileHeaderPresenter owner;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ViewGroup.LayoutParams params = owner.expandLayout.getLayoutParams();
        // The animator must produce Integer values, as ValueAnimator.ofInt does; a float animator
        // would fail this cast.
        params.height = (Integer) animation.getAnimatedValue();
        // Setting the params again makes the view lay out with the new height.
        owner.expandLayout.setLayoutParams(params);
    }
}
