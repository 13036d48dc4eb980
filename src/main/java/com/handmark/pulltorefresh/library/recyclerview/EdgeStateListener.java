/*
 * Resets the direction of the owning PullRecyclerView's touch helper both when a scroll starts and
 * when it ends. toggleDirection sets that direction to 0 unless it is still -1. Without a helper
 * it does nothing.
 */
package com.handmark.pulltorefresh.library.recyclerview;

public class EdgeStateListener implements ScrollStateListener{
    final PullRecyclerView pullRecyclerView;

    EdgeStateListener(PullRecyclerView pullRecyclerView) {
        this.pullRecyclerView = pullRecyclerView;
    }

    @Override
    public void onScrollStart(int dir) {
        if (pullRecyclerView.touchHelper != null) {
            pullRecyclerView.touchHelper.toggleDirection();
        }

    }

    @Override
    public void onScrollEnd(int dir) {
        if (pullRecyclerView.touchHelper != null) {
            pullRecyclerView.touchHelper.toggleDirection();
        }
    }
}
