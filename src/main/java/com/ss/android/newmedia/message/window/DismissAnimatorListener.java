/*
 * Closes the push window once the slide-out animation started by an upward fling finishes or is
 * cancelled. It does this by calling dismissWindow on the manager reached through the owning
 * scroll listener. Both callbacks end the same way, so an interrupted slide still detaches the
 * window instead of leaving it partly off screen.
 */
package com.ss.android.newmedia.message.window;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DismissAnimatorListener extends AnimatorListenerAdapter {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Scroll listener that created this animator listener; only its manager field is read here.
     */
    final PushWindowScrollListener owner;

    DismissAnimatorListener(PushWindowScrollListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // When PatchProxy reports a redirect for this method, the dispatched call replaces the
        // whole body, including the dismissal below.
        if (PatchProxy.isSupport(new Object[]{animation}, this, patchRedirect, false, 19538, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, patchRedirect, false, 19538, new Class[]{Animator.class}, Void.TYPE);
            return;
        }
        super.onAnimationCancel(animation);
        this.owner.manager.dismissWindow();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, patchRedirect, false, 19539, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, patchRedirect, false, 19539, new Class[]{Animator.class}, Void.TYPE);
            return;
        }
        super.onAnimationEnd(animation);
        this.owner.manager.dismissWindow();
    }
}
