/*
 * Forwards the RecyclerView's scroll-state and scroll-offset callbacks to its owner's dispatch
 * methods. Those methods pass them on to the listener set through setOnScrollListener, if one is
 * set.
 */
package com.handmark.pulltorefresh.library.recyclerview;

import android.support.v7.widget.RecyclerView;

public class RecyclerScrollForwarder extends RecyclerView.OnScrollListener {
    final PullToRefreshRecyclerBase owner;

    RecyclerScrollForwarder(PullToRefreshRecyclerBase owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        owner.dispatchScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        owner.dispatchScrolled(recyclerView, dx, dy);
    }
}
