/*
 * Fades the swipe view's content as a swipe progresses. All other swipe callbacks do nothing.
 */
package com.ss.android.lockscreen.views;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AlphaFadeListener implements SwipeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held only to reach its content view when progress is reported.
     */
    final SwipeView swipeView;

    AlphaFadeListener(SwipeView swipeView) {
        this.swipeView = swipeView;
    }

    @Override
    public void onSwipeStart() {
    }

    @Override
    public void onSwipeProgress(float progress) {
        if (PatchProxy.isSupport(new Object[]{new Float(progress)}, this, changeQuickRedirect, false, 17810, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(progress)}, this, changeQuickRedirect, false, 17810, new Class[]{Float.TYPE}, Void.TYPE);
            return;
        }
        // Alpha drops 1.5 times as fast as the absolute progress and is clamped to [0, 1].
        // Progress 0.4 or -0.4 gives 0.4, and any progress of 2/3 or more in either direction
        // gives 0.
        float newAlpha = Math.max(0.0f, Math.min(1.0f, 1.0f - (1.5f * Math.abs(progress))));
        this.swipeView.content.setAlpha(newAlpha);
    }

    @Override
    public void onSwipeStateChanged(int state) {
    }

    @Override
    public void onSwipeEnd() {
    }

    @Override
    public void onSwipeCancel() {
    }

    @Override
    public void onSidePageShown() {
    }
}
