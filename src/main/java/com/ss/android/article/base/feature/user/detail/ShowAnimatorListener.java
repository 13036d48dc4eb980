/*
 * Makes the expand area visible as soon as a show animation starts, so the height animation plays
 * on a visible view; nothing is done when it ends.
 */
package com.ss.android.article.base.feature.user.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * 显示动画监听事件
 */
public class ShowAnimatorListener extends AnimatorListenerAdapter {

    ShowAnimatorListener(ProfileHeaderPresenter owner) {
        this.owner = owner;
    }

    final ProfileHeaderPresenter owner;

    @Override
    public void onAnimationStart(Animator animation) {
        owner.expandLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }
}
