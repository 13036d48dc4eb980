/*
 * Starts a short overscroll bounce whenever a scroll begins with a negative direction. It applies
 * the overscroll at once through OverscrollHelper.overScrollBy, then posts an OverScrollAnimator
 * that winds it back. Any bounce still pending is removed first, so only one animator runs for
 * each owner. overScrollDistance is shared with that animator.
 */
package com.handmark.pulltorefresh.library.recyclerview;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.ViewConfiguration;

public class OverScrollFlingListener implements ScrollStateListener {
    final PullToRefreshRecyclerBase owner;
    /**
     * Starts at -1, meaning "not yet read"; the first negative scroll replaces it with the negated
     * scaled overfling distance.
     */
    float overScrollDistance;

    private Runnable pendingAnimation;

    OverScrollFlingListener(PullToRefreshRecyclerBase owner) {
        this.owner = owner;
        overScrollDistance = -1;
    }

    @Override
    public void onScrollStart(int dir) {
        if (dir < 0) {
            // With no handler, for example while the view is not attached, no bounce is started at
            // all.
            Handler handler = owner.getHandler();
            if (handler != null) {
                if (pendingAnimation != null) {
                    handler.removeCallbacks(pendingAnimation);
                }
                if (overScrollDistance == -1)
                    overScrollDistance = -ViewConfiguration.get(owner.getContext()).getScaledOverflingDistance();
                // True while the user is still dragging the list; it is passed to both
                // overScrollBy calls and to the animator as the edge flag.
                boolean overscroll = ((PullRecyclerView) owner.getRefreshableView()).getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING;

                pendingAnimation = new OverScrollAnimator(this, overscroll, handler);
                handler.postDelayed(pendingAnimation, 16);
                com.handmark.pulltorefresh.library.OverscrollHelper.overScrollBy(owner, 0, 0, 1, dir -1, overscroll);
            }

        }
    }

    @Override
    public void onScrollEnd(int dir) {

    }
}
