/*
 * Animator callback for the fling dismissal in LockScreenTouchListener. When the fade-out ends,
 * the superclass callback runs first, and then the activity reached through the touch listener is
 * finished.
 */
package com.ss.android.newmedia.message.lockscreen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FlingDismissListener extends AnimatorListenerAdapter {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Reached as touchListener.activity, so the activity finished is the one the touch listener
     * was built for.
     */
    final LockScreenTouchListener touchListener;

    FlingDismissListener(LockScreenTouchListener touchListener) { this.touchListener = touchListener; }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, quickRedirect, false, 19485, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, quickRedirect, false, 19485, new Class[]{Animator.class}, Void.TYPE);
        } else {
            super.onAnimationEnd(animation);
            touchListener.activity.finish();
        }
    }
}
