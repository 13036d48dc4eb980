/*
 * Tells the layout's scale listener, if one is set, that the swipe has reset once the animation it
 * is attached to ends.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SwipeScaleEndListener extends AnimatorListenerAdapter {

    public static ChangeQuickRedirect patchRedirect;
    final DetailSwipeScaleLayout layout;

    SwipeScaleEndListener(DetailSwipeScaleLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, patchRedirect, false, 8841,
                new Class[]{Animator.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, patchRedirect, false, 8841,
                    new Class[]{Animator.class}, void.class);
            return;
        }
        // Only the end event is handled, and the other callbacks keep the adapter's empty
        // defaults. A cancelled animator still reports end, so the reset callback runs then too.
        if (layout.scaleListener != null) {
            layout.scaleListener.onSwipeReset();
        }
    }
}
