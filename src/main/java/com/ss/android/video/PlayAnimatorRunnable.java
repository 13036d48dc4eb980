/*
 * Starts a prepared AnimatorSet when run, with the alpha and translation animators set to play at
 * the same moment. The caller builds the set and both animators, with their targets and durations,
 * and passes them to the constructor.
 */
package com.ss.android.video;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PlayAnimatorRunnable implements Runnable {

    public static ChangeQuickRedirect redirectTarget;
    final MediaViewLayout host;
    final AnimatorSet animatorSet;
    final ObjectAnimator alphaAnimator;
    final ObjectAnimator translationAnimator;

    PlayAnimatorRunnable(MediaViewLayout host,
                         AnimatorSet animatorSet,
                         ObjectAnimator alphaAnimator,
                         ObjectAnimator translationAnimator) {
        this.host = host;
        this.animatorSet = animatorSet;
        this.alphaAnimator = alphaAnimator;
        this.translationAnimator = translationAnimator;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, 22580, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, 22580, new Class[0], Void.TYPE);
        } else {
            // The two animators are linked only when the runnable fires, and start() then plays
            // them together from the set.
            animatorSet.play(alphaAnimator).with(translationAnimator);
            animatorSet.start();
        }
    }

}
