/*
 * Returns the swipe view to its starting page once the animation it listens to ends.
 */
package com.ss.android.lockscreen.activity.lock;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SwipeResetListener extends AnimatorListenerAdapter {
    public static ChangeQuickRedirect redirector;
    final LockScreenActivity activity;

    SwipeResetListener(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (PatchProxy.isSupport(new Object[]{animator}, this, redirector, false, 17396, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animator}, this, redirector, false, 17396, new Class[]{Animator.class}, Void.TYPE);
            return;
        }
        super.onAnimationEnd(animator);
        // resetPage waits for the animation's end, so the swipe view keeps the position the
        // animation gave it until the animation finishes.
        this.activity.swipeView.resetPage();
    }
}
