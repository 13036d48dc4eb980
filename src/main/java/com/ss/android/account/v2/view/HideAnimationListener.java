/*
 * End callback for the collapse animation that RedPacketLoginActivity.hidePanel starts. Once the
 * whole set has ended, it leaves the password layout transparent and GONE, so it takes no space
 * and gets no touches.
 */
package com.ss.android.account.v2.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HideAnimationListener extends AnimatorListenerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RedPacketLoginActivity activity;

    HideAnimationListener(RedPacketLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 5253, new Class[]{Animator.class}, Void.TYPE)) {
            // The set can finish after the activity's views are no longer valid. Returning early
            // avoids touching them then.
            if (!activity.isViewValid()) {
                return;
            }
            super.onAnimationStart(animation);
            // Alpha 0 plus GONE is the state the show path starts from; ShowAnimationListener
            // makes the layout VISIBLE at alpha 0 before fading it in.
            activity.passwordLayout.setAlpha(0f);
            ViewUtils.setViewVisibility(activity.passwordLayout, View.GONE);
        } else {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 5253, new Class[]{Animator.class}, Void.TYPE);
        }
    }
}
