/*
 * Turns horizontal drags on the lock screen into a sliding unlock. While the user drags, onScroll
 * moves scrollOffset by the drag distance, keeps it between 0 and slideDistance, and shifts
 * contentLayout by that amount. When the gesture ends, onScrollEnd compares the offset with half
 * of slideDistance, while onFling takes the direction from the fling; each then calls slideBackIn
 * or slideOutUnlock. Every callback does nothing once the activity's slidingOut flag is set.
 */
package com.ss.android.lockscreen.activity.lock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.views.HorizontalScrollView;

public class LockScrollCallback implements HorizontalScrollView.OnScrollListener {
    public static ChangeQuickRedirect changeRedirect;
    final NewLockScreenActivity activity;

    LockScrollCallback(NewLockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollEnd() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 17478, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 17478, new Class[0], Void.TYPE);
        } else {
            if (!this.activity.slidingOut) {
                // Snap back when released before the halfway point, otherwise unlock
                if (this.activity.scrollOffset < this.activity.slideDistance / 2) {
                    // With slideDistance 1000, an offset of 499 snaps back here, while 500 takes
                    // the unlock branch.
                    this.activity.slideBackIn();
                } else {
                    this.activity.slideOutUnlock();
                }
            }

        }
    }

    @Override
    public void onScroll(float deltaX, float deltaY) {
        // The redirect check is negated here, unlike the other callbacks, but the outcome matches:
        // the redirect runs when supported, otherwise the body runs.
        if (!PatchProxy.isSupport(new Object[]{new Float(deltaX), new Float(deltaY)}, this, changeRedirect, false, 17476, new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE)) {
            if (!this.activity.slidingOut) {
                // deltaX is subtracted, so a negative deltaX moves the content right; offset 400
                // with deltaX -700 gives 1100, clamped to a slideDistance of 1000, and with deltaX
                // 500 gives -100, clamped to 0.
                this.activity.scrollOffset -= deltaX;
                if (this.activity.scrollOffset > this.activity.slideDistance) {
                    this.activity.scrollOffset = this.activity.slideDistance;
                }

                if (this.activity.scrollOffset < 0.0F) {
                    this.activity.scrollOffset = 0.0F;
                }

                this.activity.contentLayout.setTranslationX(this.activity.scrollOffset);
            }

        } else {
            PatchProxy.accessDispatch(new Object[]{new Float(deltaX), new Float(deltaY)}, this, changeRedirect, false, 17476, new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE);
        }
    }

    @Override
    public void onFling(boolean backIn) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf((byte)(backIn?1:0))}, this, changeRedirect, false, 17477, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf((byte)(backIn?1:0))}, this, changeRedirect, false, 17477, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            if (!this.activity.slidingOut) {
                // The scroll view decides backIn; true snaps back and false unlocks, whatever the
                // current offset.
                if (backIn) {
                    this.activity.slideBackIn();
                } else {
                    this.activity.slideOutUnlock();
                }
            }

        }
    }
}
