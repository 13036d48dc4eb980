/*
 * Tells the SwipeFlingScaleLayout's scaleListener that the swipe was cancelled once the attached
 * animation ends. Nothing happens when no listener is set.
 */
package com.ss.android.ugc.detail.detail.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FlingEndListener extends AnimatorListenerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SwipeFlingScaleLayout layout;

    FlingEndListener(SwipeFlingScaleLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // An Android Animator that is cancelled also calls onAnimationEnd, so onSwipeCancel fires
        // both after a finished run and after a cancelled one.
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 21804, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 21804, new Class[]{Animator.class}, Void.TYPE);
        } else if (layout.scaleListener != null) {
            layout.scaleListener.onSwipeCancel();
        }
    }
}
