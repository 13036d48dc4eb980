/*
 * Keeps a ShortVideoBottomBar visible after one of its animations stops. Whether the animation
 * ends or is cancelled, both callbacks go through one private reset step, which clears the bar's
 * animator field and then calls show() on the bar. A cancelled animation therefore leaves the bar
 * in the same state as a finished one. Each method first asks PatchProxy whether it supports the
 * call; if so, the call is dispatched there and the body below is skipped.
 */
package com.ss.android.ugc.detail.detail.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BottomBarAnimatorListener extends AnimatorListenerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The bar whose animator field is cleared and which is shown again; it is set once in the
     * constructor.
     */
    final ShortVideoBottomBar bottomBar;

    BottomBarAnimatorListener(ShortVideoBottomBar bottomBar) {
        this.bottomBar = bottomBar;
    }

    /**
     * Runs on end and on cancel alike; the animator reference is dropped before show() is called.
     */
    private void resetAnimator() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21263, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21263, new Class[0], Void.TYPE);
        } else {
            this.bottomBar.animator = null;
            this.bottomBar.show();
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 21262, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 21262, new Class[]{Animator.class}, Void.TYPE);
        } else {
            resetAnimator();
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 21261, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 21261, new Class[]{Animator.class}, Void.TYPE);
        } else {
            resetAnimator();
        }
    }
}
