package com.ss.android.article.base.ui;

import android.view.animation.Animation;

/**
 * Ends a toggle of an AnimationImageView: once the show animation is over, the swapped image is
 * the shown state, so the selection flips and setSelected works again.
 */
public class ShowAnimationListener implements Animation.AnimationListener {
    final AnimationImageView imageView;

    ShowAnimationListener(AnimationImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        imageView.selected = !imageView.selected;
        imageView.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
