package com.handmark.pulltorefresh.library.recyclerview;

/**
 * Calls completeRefresh, which goes to the base onRefreshComplete() directly. This avoids the overridden
 * onRefreshComplete(), which would post this runnable again.
 */
public class ResetRunnable implements Runnable {
    final PullToRefreshRecyclerBase owner;

    ResetRunnable(PullToRefreshRecyclerBase owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.completeRefresh();
    }

}
