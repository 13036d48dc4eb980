/*
 * Animation end listener that makes the lock screen activity's header view fully transparent once
 * the animation it is attached to finishes.
 */
package com.ss.android.lockscreen.activity.lock;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AlphaResetListener extends AnimatorListenerAdapter {
    public static ChangeQuickRedirect redirector;
    final LockScreenActivity activity;

    AlphaResetListener(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // When the Robust PatchProxy reports a replacement for this method, the call goes through
        // accessDispatch and the default body is skipped.
        if (PatchProxy.isSupport(new Object[]{animator}, this, redirector, false, 17410, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animator}, this, redirector, false, 17410, new Class[]{Animator.class}, Void.TYPE);
        } else {
            // Alpha is set only at the end, so the header keeps the values the animation gave it
            // until then.
            this.activity.headerView.setAlpha(0.0f);
        }
    }
}
