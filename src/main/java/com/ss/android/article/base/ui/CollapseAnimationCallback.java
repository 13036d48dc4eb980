/*
 * Finishes a spacer collapse for a PullRefreshSpacer: when the collapse animation ends normally it
 * sets the owner's spacerView to GONE, and when the animation was cancelled it leaves the view as
 * it is. The boolean is boxed as a Byte only to pass through PatchProxy.
 */
package com.ss.android.article.base.ui;

import android.animation.Animator;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CollapseAnimationCallback implements AnimationHelper.OnAnimationFinishedCallback {
    public static ChangeQuickRedirect quickRedirect;
    final PullRefreshSpacer owner;

    CollapseAnimationCallback(PullRefreshSpacer owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationFinished(View view, Animator animation, boolean cancel) {
        if (PatchProxy.isSupport(new Object[]{view, animation, new Byte(cancel ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 12628, new Class[]{View.class, Animator.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, animation, new Byte(cancel ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 12628, new Class[]{View.class, Animator.class, Boolean.TYPE}, Void.TYPE);
        } else if (!cancel) {
            ViewUtils.setViewVisibility(this.owner.spacerView, View.GONE);
        }
    }
}
