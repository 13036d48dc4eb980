/*
 * Hides the expand area only when a hide animation ends, so the area stays visible while the
 * animation plays and takes no space after it.
 */
package com.ss.android.article.base.feature.user.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * 隐藏动画监听事件
 */
public class HideAnimatorListener extends AnimatorListenerAdapter {

    HideAnimatorListener(ProfileHeaderPresenter owner) {
        this.owner = owner;
    }

    final ProfileHeaderPresenter owner;

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.expandLayout.setVisibility(View.GONE);
    }
}
