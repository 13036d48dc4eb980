/*
 * Finishes collapsing the profile header's info area: when the animation ends it resets the arrow,
 * hides the expand area and toggle, and marks expansion off on the presenter.
 */
package com.ss.android.article.base.feature.user.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * 收缩动画监听事件
 */
public class CollapseAnimatorListener extends AnimatorListenerAdapter {

    CollapseAnimatorListener(ProfileHeaderPresenter owner) {
        this.owner = owner;
    }

    final ProfileHeaderPresenter owner;

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.expandArrow.setRotation(0f);
        owner.expandLayout.setVisibility(View.GONE);
        owner.toggleLayout.setVisibility(View.GONE);

        // A nonzero blocking value swaps the follow button for the blocked notice.
        if (owner.profileInfo.getIsBlocking() != 0) {
            owner.followButton.setVisibility(View.GONE);
            owner.blockedText.setVisibility(View.VISIBLE);
        }
        // Cleared only after the views are reset, so the presenter sees the collapsed state once
        // it is complete.
        owner.expandEnabled = false;
    }
}
