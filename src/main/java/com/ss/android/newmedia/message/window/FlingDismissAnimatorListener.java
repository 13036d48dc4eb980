/*
 * Removes the push window after the slide-out that onScrollEnd starts when a released drag has
 * moved the view up by at least half its height. Cancel and end both call dismissWindow, so the
 * window does not stay attached after an interrupted slide.
 */
package com.ss.android.newmedia.message.window;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FlingDismissAnimatorListener extends AnimatorListenerAdapter {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Scroll listener that created this animator listener; only its manager field is read here.
     */
    final PushWindowScrollListener owner;

    FlingDismissAnimatorListener(PushWindowScrollListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // A PatchProxy redirect replaces the whole callback, so the dismissal below is then
        // skipped.
        if (PatchProxy.isSupport(new Object[]{animation}, this, patchRedirect, false, 19540, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, patchRedirect, false, 19540, new Class[]{Animator.class}, Void.TYPE);
            return;
        }
        super.onAnimationCancel(animation);
        this.owner.manager.dismissWindow();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, patchRedirect, false, 19541, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, patchRedirect, false, 19541, new Class[]{Animator.class}, Void.TYPE);
            return;
        }
        super.onAnimationEnd(animation);
        this.owner.manager.dismissWindow();
    }
}
