/*
 * Tracks a SwipeDownController's hide animation. On start it marks the controller as hiding. On
 * cancel or end it settles the panel: closed offset, hidden state, removal from the window, and
 * the callback's onHidden. The settled flag makes that settle step run only once per animation
 * run, because a cancelled Android animator reports both cancel and end.
 */
package com.ss.android.ugc.detail.detail.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HideAnimatorListener extends AnimatorListenerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SwipeDownController owner;
    /**
     * Reset on every start, so the one instance the controller keeps in hideListener can serve
     * every hide animation it creates.
     */
    private boolean settled;

    HideAnimatorListener(SwipeDownController owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 21781, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 21781, new Class[]{Animator.class}, Void.TYPE);
            return;
        }
        settled = false;
        // hiding
        owner.state = 1;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 21782, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 21782, new Class[]{Animator.class}, Void.TYPE);
            return;
        }
        settleAtBottom();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 21783, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 21783, new Class[]{Animator.class}, Void.TYPE);
            return;
        }
        settleAtBottom();
    }

    private void settleAtBottom() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21784, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21784, new Class[0], Void.TYPE);
            return;
        }
        // Without this guard a cancelled hide would remove the window view twice and call onHidden
        // twice.
        if (settled) {
            return;
        }
        settled = true;
        // Snaps the stored offset to closedOffset even when cancelled midway. The layout is not
        // scrolled here, but the whole view leaves the window on the next lines.
        owner.currentOffset = owner.closedOffset;
        // hidden
        owner.state = 3;

        owner.removeFromWindow();
        if (owner.callback != null) {
            owner.callback.onHidden();
        }
    }
}
