/*
 * Animator listener for the slide that finishes unlocking. When the animation ends, it resets the
 * activity's slide state and then unlocks and exits.
 */
package com.ss.android.lockscreen.activity.lock;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SlideInListener extends AnimatorListenerAdapter {

    public static ChangeQuickRedirect patchRedirect;
    final NewLockScreenActivity activity;

    SlideInListener(NewLockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, patchRedirect, false, 17498, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, patchRedirect, false, 17498, new Class[]{Animator.class}, Void.TYPE);
            return;
        }
        super.onAnimationEnd(animation);
        // scrollOffset and slidingOut are reset before unlockAndExit, so the activity's slide
        // state is back at rest when it leaves.
        activity.scrollOffset = 0;
        activity.slidingOut = false;
        activity.unlockAndExit();
    }
}
