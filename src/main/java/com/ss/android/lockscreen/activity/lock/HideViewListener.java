/*
 * When a hide animation ends, removes the hint view from layout and restores its alpha.
 */
package com.ss.android.lockscreen.activity.lock;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HideViewListener extends AnimatorListenerAdapter {
    public static ChangeQuickRedirect redirector;
    final LockScreenActivity activity;

    HideViewListener(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, redirector, false, 17411, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, redirector, false, 17411, new Class[]{Animator.class}, Void.TYPE);
            return;
        }
        super.onAnimationEnd(animation);
        // GONE is applied first and alpha then goes back to 1, so the view is hidden during the
        // reset and is opaque the next time it is made visible.
        this.activity.hintView.setVisibility(View.GONE);
        this.activity.hintView.setAlpha(1.0f);
    }
}
