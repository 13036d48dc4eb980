/*
 * Fades the detail screen's title bar and tool bar together, applying each animated frame value to
 * both as their alpha.
 */
package com.ss.android.article.base.feature.detail2.view;

import android.animation.ValueAnimator;

public class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final NewDetailActivity owner;

    AlphaUpdateListener(NewDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values, such as one built with ofFloat; any other type
        // fails this cast.
        float alpha = (float) valueAnimator.getAnimatedValue();
        owner.titleBar.setAlpha(alpha);
        owner.toolBar.setAlpha(alpha);
    }
}
