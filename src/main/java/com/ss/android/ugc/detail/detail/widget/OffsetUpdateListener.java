/*
 * Copies each animated integer into the controller's currentOffset and scrolls its swipe layout
 * there, so a running show or hide animation moves the panel frame by frame.
 */
package com.ss.android.ugc.detail.detail.widget;

import android.animation.ValueAnimator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OffsetUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SwipeDownController owner;

    OffsetUpdateListener(SwipeDownController owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 21786, new Class[]{ValueAnimator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 21786, new Class[]{ValueAnimator.class}, Void.TYPE);
            return;
        }
        // The cast holds because createAnimator builds every animator with ValueAnimator.ofInt.
        // For example, going from -600 to 0 delivers Integer values between those two ends.
        owner.currentOffset = (Integer) animation.getAnimatedValue();
        owner.swipeLayout.scrollTo(0, owner.currentOffset);
    }
}
