/*
 * Supplies a pull-to-refresh list whose inner view is a PinnedHeaderListView by overriding the
 * parent's list factory. The inner view catches exceptions from drawing and touch dispatch,
 * forwards over-scroll to OverscrollHelper so the outer container can react at the list edges, and
 * attaches the parent's loading footer once before an adapter is set.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;
import com.ss.android.common.ui.view.PinnedHeaderListView;

/**
 * An extension to {@link PullToRefreshBase} that allows {@link ListView} to be
 * used in the Pull-to-Refresh view.
 * 
 */
public class PullToRefreshSectionListView extends PullToRefreshListView {

    public PullToRefreshSectionListView(Context context) {
        super(context);
    }

    public PullToRefreshSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshSectionListView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshSectionListView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    protected ListView createListView(Context context, AttributeSet attrs) {
        // Returns the inner section list, so every hook below applies to the list this container
        // hosts.
        return new SectionListView(context, attrs);
    }

    /**
     * Simple Listview which implements {@link EmptyViewMethodAccessor} so that
     * the EmptyView fix is activated.
     */
    final class SectionListView extends PinnedHeaderListView implements EmptyViewMethodAccessor {
        public SectionListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * Prevents the footer from being added again when setAdapter is called more than once.
         */
        private boolean footerAdded = false;

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // An IndexOutOfBoundsException during drawing is printed and dropped, so that frame
            // may be left partly drawn instead of crashing.
            try {
                super.dispatchDraw(canvas);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            // Any Throwable from touch dispatch is swallowed, and the event is then reported as
            // not handled because ret stays false.
            boolean ret = false;
            try {
                ret = super.dispatchTouchEvent(event);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            return ret;
        }

        @Override
        protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                       int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            boolean ret = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                    maxOverScrollX, maxOverScrollY, isTouchEvent);

            // Runs after the normal over-scroll, so the ListView's own result is kept while the
            // outer container is told the deltas and scroll positions.
            OverscrollHelper.overScrollBy(PullToRefreshSectionListView.this, deltaX, scrollX, deltaY, scrollY, isTouchEvent);

            return ret;
        }

        @Override
        public void setAdapter(ListAdapter adapter) {
            // The footer is added before delegating to setAdapter, with no data object and not
            // selectable, and only when the parent has created a loading frame.
            if (mLvFooterLoadingFrame != null && !footerAdded) {
                addFooterView(mLvFooterLoadingFrame, null, false);
                footerAdded = true;
            }
            super.setAdapter(adapter);
        }

        @Override
        public void setEmptyView(View emptyView) {
            // Redirects to the outer container's handling; setEmptyViewInternal is the route to
            // the ListView's own empty-view logic.
            PullToRefreshSectionListView.this.setEmptyView(emptyView);
        }

        @Override
        public void setEmptyViewInternal(View emptyView) {
            super.setEmptyView(emptyView);
        }
    }
}
