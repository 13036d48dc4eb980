/*
 * Tracks a SwipeDownController's show animation. On start it marks the controller as showing,
 * attaches the panel to the window and calls the callback's onShown. On cancel or end it snaps to
 * the open offset and marks the panel shown. There is no once-only guard here, so a cancelled show
 * runs the settle step twice, repeating the same assignments.
 */
package com.ss.android.ugc.detail.detail.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShowAnimatorListener extends AnimatorListenerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SwipeDownController owner;

    ShowAnimatorListener(SwipeDownController owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 21777, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 21777, new Class[]{Animator.class}, Void.TYPE);
            return;
        }
        // showing
        owner.state = 0;
        // Attaching happens at start, before the first offset update, so the panel is already in
        // the window while it slides in. addToWindow skips when the view is already attached.
        owner.addToWindow();
        if (owner.callback != null) {
            owner.callback.onShown();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 21778, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 21778, new Class[]{Animator.class}, Void.TYPE);
            return;
        }
        settleAtTop();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 21779, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 21779, new Class[]{Animator.class}, Void.TYPE);
            return;
        }
        settleAtTop();
    }

    private void settleAtTop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21780, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21780, new Class[0], Void.TYPE);
            return;
        }
        // This also runs on cancel, so both the stored and the scrolled offset jump to openOffset
        // even if the panel had not reached it.
        owner.currentOffset = owner.openOffset;
        owner.swipeLayout.scrollTo(0, owner.currentOffset);
        // shown
        owner.state = 2;
    }
}
