/*
 * Supplies per-item offsets to a RecyclerView. The nested Builder collects four spacing values,
 * and build copies them into a new decoration. getItemOffsets gives every item left, top and
 * bottom spacing and no right offset. For staggered-grid items in span 0 or 1, it then splits the
 * span spacing between the two columns. When the list is a HeaderFooterRecyclerView, the vertical
 * offsets are rewritten from the item's layout position relative to the header count.
 */
package com.ss.android.lite.huoshan.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.handmark.pulltorefresh.library.recyclerview.HeaderFooterRecyclerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public static ChangeQuickRedirect redirectSlot;

    private int leftSpacing;
    /**
     * Total gap between the two columns. Each side gets half through integer division, so an odd
     * value loses a pixel; for example, 5 gives 2 on each side.
     */
    private int spanSpacing;
    private int topSpacing;
    private int bottomSpacing;

    private SpacingItemDecoration(Builder builder) {
        this.leftSpacing = builder.leftSpacing;
        this.spanSpacing = builder.spanSpacing;
        this.topSpacing = builder.topSpacing;
        this.bottomSpacing = builder.bottomSpacing;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // When PatchProxy reports a replacement through redirectSlot, the call is dispatched there
        // and none of the offsets below are computed.
        if (PatchProxy.isSupport(new Object[]{rect, view, recyclerView, state}, this, redirectSlot, false, 17247, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rect, view, recyclerView, state}, this, redirectSlot, false, 17247, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE);
            return;
        }
        rect.left = this.leftSpacing;
        rect.bottom = this.bottomSpacing;
        rect.top = this.topSpacing;
        // Right starts at zero; only a span-0 item gets a right offset below.
        rect.right = 0;
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Items without staggered-grid layout params skip the column split and keep leftSpacing on
        // the left.
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            int spanIndex = ((StaggeredGridLayoutManager.LayoutParams) layoutParams).getSpanIndex();
            if (spanIndex == 0) {
                rect.right = this.spanSpacing / 2;
            }
            // Span 1 replaces leftSpacing with half the span spacing. Spans above 1 keep the
            // defaults set above.
            if (spanIndex == 1) {
                rect.left = this.spanSpacing / 2;
            }
        }
        // header rows and the items below them get their own vertical offsets
        if (recyclerView instanceof HeaderFooterRecyclerView) {
            int headerViewsCount = ((HeaderFooterRecyclerView) recyclerView).getHeaderViewsCount();
            int viewLayoutPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
            // Position 0 is tested first, so it gets a one-pixel bottom even when the header count
            // is 0. Other header positions get no bottom offset.
            if (viewLayoutPosition == 0) {
                rect.bottom = 1;
            } else if (viewLayoutPosition < headerViewsCount) {
                rect.bottom = 0;
            } else {
                // Builds on the bottomSpacing already set above. For example, bottomSpacing 4
                // becomes a bottom of 5 with a top of -1 for every item at or after the header
                // count.
                rect.bottom++;
                rect.top = -1;
            }
        }
    }

    /**
     * leftSpacing and topSpacing have no setter here, so they stay 0 unless set directly from
     * within the package.
     */
    public static class Builder {

        public static ChangeQuickRedirect redirectSlot;
        int leftSpacing;
        int spanSpacing;
        int topSpacing;
        int bottomSpacing;


        public Builder setSpanSpacing(int i) {
            this.spanSpacing = i;
            return this;
        }

        public Builder setBottomSpacing(int i) {
            this.bottomSpacing = i;
            return this;
        }

        /**
         * Each call creates a new decoration holding copies of the current values, so later setter
         * calls don't change decorations already built.
         */
        public SpacingItemDecoration build() {
            if (PatchProxy.isSupport(new Object[0], this, redirectSlot, false, 17248, new Class[0], SpacingItemDecoration.class)) {
                return (SpacingItemDecoration) PatchProxy.accessDispatch(new Object[0], this, redirectSlot, false, 17248, new Class[0], SpacingItemDecoration.class);
            }
            return new SpacingItemDecoration(this);
        }
    }
}
