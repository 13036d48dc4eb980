/*
 * A pull-to-refresh container whose refreshable PullRecyclerView is laid out as a vertical
 * staggered grid, starting with two columns, through ExtendStaggeredGridLayoutManager so
 * over-scroll listeners can be attached; setSpanCount changes the column count later.
 */
package com.handmark.pulltorefresh.library.recyclerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PullToRefreshStaggeredGridRecyclerView extends PullToRefreshRecyclerBase<PullRecyclerView> {
    public PullToRefreshStaggeredGridRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshStaggeredGridRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshStaggeredGridRecyclerView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
    }

    public PullToRefreshStaggeredGridRecyclerView(Context context, PullToRefreshBase.Mode mode,
            PullToRefreshBase.AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    @NonNull
    protected PullRecyclerView createRecyclerView(Context context, AttributeSet attrs) {
        // The base class builds the view; only the layout manager is added here.
        PullRecyclerView recyclerView = super.createRecyclerView(context, attrs);
        ExtendStaggeredGridLayoutManager layoutManager = new ExtendStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE means the grid does not move items between spans to close gaps.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);
        return recyclerView;
    }

    public void setSpanCount(int spanCount) {
        RecyclerView.LayoutManager layoutManager = ((PullRecyclerView) this.getRefreshableView()).getLayoutManager();
        // If the layout manager has been replaced by one that is not staggered, nothing changes.
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int currentSpanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
            if (currentSpanCount != spanCount) {
                ((StaggeredGridLayoutManager) layoutManager).setSpanCount(spanCount);
            }
        }
    }
}
