/*
 * Finishes hiding the activity's tip view when an animation ends. It sets tipView to GONE and
 * restores its alpha to 1, so the view is fully opaque the next time it is made visible.
 */
package com.ss.android.lockscreen.activity.lock;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HideAnimatorListener extends AnimatorListenerAdapter {
    public static ChangeQuickRedirect changeRedirect;
    final NewLockScreenActivity activity;

    HideAnimatorListener(NewLockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeRedirect, false, 17480, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeRedirect, false, 17480, new Class[]{Animator.class}, Void.TYPE);
        } else {
            super.onAnimationEnd(animation);
            this.activity.tipView.setVisibility(View.GONE);
            // Alpha is restored only after the view is GONE, so the restore is not seen, whatever
            // alpha the animation left.
            this.activity.tipView.setAlpha(1.0F);
        }
    }
}
