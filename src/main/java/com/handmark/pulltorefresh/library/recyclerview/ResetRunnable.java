package com.handmark.pulltorefresh.library.recyclerview;

/**
 * Calls completeRefresh, which goes to the base g() directly. This avoids the overridden g(),
 * which would post this runnable again.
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
