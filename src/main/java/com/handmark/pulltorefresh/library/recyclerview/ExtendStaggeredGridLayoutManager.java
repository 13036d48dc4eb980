/*
 * Extends StaggeredGridLayoutManager so that scroll distance the grid could not use is passed on
 * to registered OverScrollListeners, predictive item animations are off, and smooth scrolls use
 * EdgeSmoothScroller. Listeners are kept in a lazily created copy-on-write list without
 * duplicates; ScrollListenerHost lets a RecyclerView add them without knowing which manager it
 * holds.
 */
package com.handmark.pulltorefresh.library.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.util.AttributeSet;

import com.bytedance.common.utility.collection.CollectionUtils;

import java.util.concurrent.CopyOnWriteArrayList;

public class ExtendStaggeredGridLayoutManager extends StaggeredGridLayoutManager implements ScrollListenerHost {
    /**
     * Null until the first add; CollectionUtils.isEmpty guards each read, so a null list means no
     * callbacks.
     */
    private CopyOnWriteArrayList<OverScrollListener> scrollListeners;

    public ExtendStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    public ExtendStaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int consumedY = super.scrollVerticallyBy(dy, recycler, state);
        if (!CollectionUtils.isEmpty(scrollListeners)) {
            // Leftover distance, e.g. dy -40 with -10 consumed at the top gives -30 to each
            // listener; nothing is sent when the grid used all of it.
            int scrollRemain = dy - consumedY;
            if (scrollRemain != 0){
                for (OverScrollListener l : scrollListeners) {
                    l.onVerticalOverScroll(scrollRemain);
                }
            }
        }
        return consumedY;
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // False keeps RecyclerView from running a predictive pre-layout pass for this grid.
        return false;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Uses EdgeSmoothScroller, which scrolls up for a target before the first child and down otherwise.
        LinearSmoothScroller smoothScroller = new EdgeSmoothScroller(this, recyclerView.getContext());
        // The position is passed as given, with no clamping to the item count.
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    @Override
    public void addOnScrollListener(OverScrollListener listener) {
        if (listener != null) {
            if (scrollListeners == null) {
                scrollListeners = new CopyOnWriteArrayList<>();
            } else {
                // A listener already present is not added a second time.
                if (scrollListeners.contains(listener)) {
                    return;
                }
            }
            scrollListeners.add(listener);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int consumedX = super.scrollHorizontallyBy(dx, recycler, state);
        if (!CollectionUtils.isEmpty(scrollListeners)) {
            int scrollRemain = dx - consumedX;
            if (scrollRemain != 0){
                for (OverScrollListener l : scrollListeners) {
                    l.onHorizontalOverScroll(scrollRemain);
                }
            }
        }
        return consumedX;
    }

    @Override
    public void removeOnScrollListener(OverScrollListener listener) {
        // Nothing to do before the first add or for a null listener.
        if (scrollListeners == null || listener == null) {
            return;
        }
        scrollListeners.remove(listener);
    }
}
