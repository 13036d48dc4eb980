/*
 * Brackets the slide-out animation started by animateDismiss. Touch on the ScrollLayout is off
 * while it runs. When it ends, the window is removed with the auto and fling flags captured at
 * construction, and removeView passes them on to the DialogListener.
 */
package com.ss.android.newmedia.message.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SlideOutAnimatorListener extends AnimatorListenerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    final FloatDialog dialog;

    final boolean autoDismiss;

    final boolean flingDismiss;

    SlideOutAnimatorListener(FloatDialog dialog, boolean autoDismiss,
                             boolean flingDismiss) {
        this.dialog = dialog;
        this.autoDismiss = autoDismiss;
        this.flingDismiss = flingDismiss;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 19432, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 19432, new Class[]{Animator.class}, Void.TYPE);
            return;
        }
        super.onAnimationStart(animation);
        dialog.scrollLayout.setCanTouch(false);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 19430, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 19430, new Class[]{Animator.class}, Void.TYPE);
            return;
        }
        super.onAnimationEnd(animation);
        dialog.scrollLayout.setCanTouch(true);
        // Removal happens in this callback only. Animator calls onAnimationEnd after a cancel as
        // well, so a cancelled slide-out still removes the window from wherever it stopped.
        dialog.removeView(autoDismiss, flingDismiss);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 19431, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 19431, new Class[]{Animator.class}, Void.TYPE);
            return;
        }
        super.onAnimationCancel(animation);
        // Touch is re-enabled here too, ahead of the end callback that follows a cancel.
        dialog.scrollLayout.setCanTouch(true);
    }

}
