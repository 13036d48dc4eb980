/*
 * Turns swipe progress on the lock screen into visual feedback and decides at release whether the
 * unlock completes. During a drag, it fades the swipe view and lifts several layers at different
 * rates. On a release or a fling, it calls animateIn or animateOut on the activity.
 */
package com.ss.android.lockscreen.activity.lock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.views.SwipeReleaseListener;

public class SwipeViewListener implements SwipeReleaseListener {
    public static ChangeQuickRedirect redirector;
    final LockScreenActivity activity;

    SwipeViewListener(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwipeRelease(boolean isShowingDrag, int distance, boolean isRelease) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isShowingDrag ? (byte) 1 : (byte) 0), new Integer(distance), new Byte(isRelease ? (byte) 1 : (byte) 0)}, this, redirector, false, 17401, new Class[]{Boolean.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isShowingDrag ? (byte) 1 : (byte) 0), new Integer(distance), new Byte(isRelease ? (byte) 1 : (byte) 0)}, this, redirector, false, 17401, new Class[]{Boolean.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Alpha falls linearly from 1 at distance 0 to 0 at swipeThreshold and is clamped to [0,
        // 1]. It is computed before distance is clamped, so a negative distance gives a value
        // above 1, which clamps to 1.
        float alpha = 1.0f - ((float) distance) / ((float) this.activity.swipeThreshold);
        this.activity.swipeView.setAlpha(alpha >= 1.0f ? 1.0f : alpha <= 0.0f ? 0.0f : alpha);
        // Negative distances are treated as 0 for translation, so the layers never move down.
        if (distance < 0) {
            distance = 0;
        }
        // Layers move up at different rates for a parallax effect
        this.activity.swipeView.setTranslationY((float) ((-distance) / 4));
        // Integer division truncates: with distance 10, the swipe view, footer and header move by
        // -2, the pager by (10/4)*-2 = -4, and the bottom panel by -6.
        this.activity.footerView.setTranslationY((float) ((-distance) / 4));
        this.activity.headerView.setTranslationY((float) ((-distance) / 4));
        this.activity.viewPager.setTranslationY((float) ((distance / 4) * -2));
        this.activity.bottomPanel.setTranslationY((float) ((distance / 4) * -3));
    }

    @Override
    public void onSwipeFling(boolean isFling, boolean isForward, float velocity, boolean isYTrigger) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isFling ? (byte) 1 : (byte) 0), new Byte(isForward ? (byte) 1 : (byte) 0), new Float(velocity), new Byte(isYTrigger ? (byte) 1 : (byte) 0)}, this, redirector, false, 17402, new Class[]{Boolean.TYPE, Boolean.TYPE, Float.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isFling ? (byte) 1 : (byte) 0), new Byte(isForward ? (byte) 1 : (byte) 0), new Float(velocity), new Byte(isYTrigger ? (byte) 1 : (byte) 0)}, this, redirector, false, 17402, new Class[]{Boolean.TYPE, Boolean.TYPE, Float.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (!isYTrigger) {
            // With a fling, animateOut needs both a forward direction and a speed magnitude of at
            // least topOffset; a backward or slower fling calls animateIn.
            if (!isFling) {
                // Without a fling, a velocity magnitude up to halfScreenHeight calls animateIn,
                // and anything larger calls animateOut.
                float absV = Math.abs(velocity);
                if (absV <= this.activity.halfScreenHeight) {
                    this.activity.animateIn();
                } else {
                    this.activity.animateOut();
                }
            } else if (!isForward || Math.abs(velocity) < this.activity.topOffset) {
                this.activity.animateIn();
            } else {
                this.activity.animateOut();
            }
        }
    }
}
