/*
 * Animator listener for the slide-out animation. When the animation ends, it records that the
 * panel is fully out and clears the sliding flag, without exiting.
 */
package com.ss.android.lockscreen.activity.lock;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SlideOutListener extends AnimatorListenerAdapter {

    public static ChangeQuickRedirect patchRedirect;
    final NewLockScreenActivity activity;

    SlideOutListener(NewLockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, patchRedirect, false, 17497, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, patchRedirect, false, 17497, new Class[]{Animator.class}, Void.TYPE);
            return;
        }
        super.onAnimationEnd(animation);
        // The offset is stored as minus slideDistance, the end position of the slide-out.
        // slidingOut is cleared so another slide can start.
        activity.scrollOffset = -activity.slideDistance;
        activity.slidingOut = false;
    }
}
