/*
 * Eases an overscroll back to zero over about 100 ms, reposting itself on its handler every 16 ms
 * until it finishes. Each run scales the owner's overScrollDistance by the fraction still left. It
 * passes the result to OverscrollHelper.overScrollBy for the owner's pull-to-refresh view, and
 * isTopEdge is forwarded as the helper's last argument.
 */
package com.handmark.pulltorefresh.library.recyclerview;

import android.os.Handler;
import android.view.animation.AnimationUtils;

public class OverScrollAnimator implements Runnable {
    final OverScrollFlingListener owner;
    final boolean isTopEdge;
    final Handler handler;
    private long startTime;
    OverScrollAnimator(OverScrollFlingListener owner, boolean isTop,Handler handler) {

        this.owner = owner;
        isTopEdge = isTop;
        this.handler = handler;
    }

    @Override
    public void run() {
        // The first run only records the start time, so the clock begins when the runnable first
        // executes rather than when it was built.
        if (startTime == 0)
            startTime = AnimationUtils.currentAnimationTimeMillis();
        // Elapsed time over 100 ms: at 50 ms progress is 0.5, so the move is half of
        // overScrollDistance. A negative elapsed time jumps straight to 1, the final frame.
        float progress = (AnimationUtils.currentAnimationTimeMillis() - startTime) / 100.0f;
        if (progress < 0.0f) {
            progress = 1.0f;
        } else
            progress = Math.min(progress, 1.0f);
        // shrink the overscroll back to zero as the animation progresses
        int move = (int) (owner.overScrollDistance * (1.0f - progress));
        com.handmark.pulltorefresh.library.OverscrollHelper.overScrollBy(owner.owner, 0, 0, 1, move- 1, isTopEdge);
        // Progress reaches exactly 1 only once 100 ms have passed, so the runnable stops reposting
        // at that point.
        if (progress != 1) {
            handler.postDelayed(this, 16);
        }

    }
}
