/*
 * A HeaderFooterRecyclerView that can route touches through an OverScrollTouchHelper before normal
 * dispatch. While touchHelper is set, setLayoutManager registers an EdgeStateListener with the
 * layout manager, and the helper's direction is reset at scroll start and end. Drawing frames
 * drive the helper's scroller through computeScroll. fling, isEdgeScrolling and
 * setReTakeOverTouchEventEdgeType forward to the helper and do nothing, or return false, without
 * one.
 */
package com.handmark.pulltorefresh.library.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class PullRecyclerView extends HeaderFooterRecyclerView {

    private ScrollStateListener edgeListener;

    OverScrollTouchHelper touchHelper;

    public PullRecyclerView(Context context) {
        this(context, null);
    }

    public PullRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Runs after each setLayoutManager. Removing the listener from the layout manager before
     * adding it avoids a second registration on the same manager, and a single EdgeStateListener
     * is reused across calls.
     */
    private void updateTouchHelper() {
        if (touchHelper != null) {
            RecyclerView.LayoutManager layoutManager = getLayoutManager();
            if (layoutManager instanceof ScrollListenerHost) {
                ((ScrollListenerHost)layoutManager).removeOnScrollListener(edgeListener);
            }
            if (edgeListener == null) {
                edgeListener = new EdgeStateListener(this);
            }
            addScrollListenerToLayout(edgeListener);
        }
    }

    public boolean isEdgeScrolling() {
        return touchHelper != null && touchHelper.isScrolling();
    }

    public boolean fling(float velocityY) {
        // Only positive velocities reach the helper, so a zero or negative fling returns false.
        return touchHelper != null && !(velocityY <= 0) && touchHelper.fling(velocityY);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (touchHelper != null)
            touchHelper.computeScroll();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (getVisibility() != VISIBLE)
            return false;
        // An invisible view takes no touches. The helper sees each event first, and anything it
        // consumes never reaches the RecyclerView's own dispatch.
        return touchHelper != null && touchHelper.handleTouchEvent(ev) || super.dispatchTouchEvent(ev);
    }



    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        updateTouchHelper();
    }

    /**
     * Uses the helper's edgeMode bits: 1 for the max-offset end, 2 for the min-offset end.
     */
    public void setReTakeOverTouchEventEdgeType(int edgeType) {
        if (touchHelper != null)
            touchHelper.setEdgeMode(edgeType);
    }
}
