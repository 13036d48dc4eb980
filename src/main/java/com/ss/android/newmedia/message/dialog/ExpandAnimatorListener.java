/*
 * Keeps the dialog's ScrollLayout from accepting touches while the expand animation moves the
 * window up to its resting offset. It turns touch back on when that animation ends or is
 * cancelled. It reaches the dialog through the ExpandRunnable that created it.
 */
package com.ss.android.newmedia.message.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ExpandAnimatorListener extends AnimatorListenerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    final ExpandRunnable expandRunnable;

    ExpandAnimatorListener(ExpandRunnable expandRunnable) {
        this.expandRunnable = expandRunnable;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 19428, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 19428, new Class[]{Animator.class}, Void.TYPE);
            return;
        }
        super.onAnimationStart(animation);
        expandRunnable.dialog.scrollLayout.setCanTouch(false);
    }


    @Override
    public void onAnimationEnd(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 19427, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 19427, new Class[]{Animator.class}, Void.TYPE);
            return;
        }
        super.onAnimationEnd(animation);
        // Both end and cancel re-enable touch; if only one of them did, an expansion that stopped
        // the other way would leave the dialog unable to receive drags.
        expandRunnable.dialog.scrollLayout.setCanTouch(true);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 19426, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 19426, new Class[]{Animator.class}, Void.TYPE);
            return;
        }
        super.onAnimationCancel(animation);
        // Animator calls onAnimationEnd after onAnimationCancel, so a cancelled expansion sets
        // touch to true twice.
        expandRunnable.dialog.scrollLayout.setCanTouch(true);
    }
}
