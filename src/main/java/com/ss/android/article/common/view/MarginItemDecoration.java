/*
 * Gives RecyclerView items left and right offsets based on their adapter position. The Builder
 * collects four pixel values and build() hands itself to the private constructor, which copies
 * them. getItemOffsets then picks one left/right pair for the first item, another for the last
 * item and a third for every other item. Top and bottom offsets are left untouched.
 */
package com.ss.android.article.common.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MarginItemDecoration extends RecyclerView.ItemDecoration {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Middle items use marginLeft and marginRight; the first item replaces only its left value and
     * the last item replaces only its right value.
     */
    private int marginLeft;
    private int marginRight;
    private int firstItemMarginLeft;
    private int lastItemMarginRight;

    /**
     * The ints are copied once, so calling setters on the same Builder afterwards does not change
     * an already built decoration.
     */
    private MarginItemDecoration(Builder mBuilder) {
        marginRight = mBuilder.marginRight;
        marginLeft = mBuilder.marginLeft;
        firstItemMarginLeft = mBuilder.firstItemMarginLeft;
        lastItemMarginRight = mBuilder.lastItemMarginRight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // When PatchProxy.isSupport reports a redirect for this method, accessDispatch runs
        // instead and the offset logic below is skipped.
        if (PatchProxy.isSupport(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 13810, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 13810, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE);
            return;
        }
        // Index of the last adapter item: with 5 items this is 4. An adapter must already be set
        // on parent.
        int adapterPos = parent.getAdapter().getItemCount() - 1;
        // Position 0 is tested first, so in a one-item list (last index 0) that item gets
        // firstItemMarginLeft and marginRight, never lastItemMarginRight. A view with no adapter
        // position (-1) falls through to the middle-item branch.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = firstItemMarginLeft;
            outRect.right = marginRight;
        } else if (parent.getChildAdapterPosition(view) == adapterPos) {
            outRect.left = marginLeft;
            outRect.right = lastItemMarginRight;
        } else {
            outRect.left = marginLeft;
            outRect.right = marginRight;
        }
    }

    /**
     * Every field starts at 0, so any side that is never set gets no offset.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int marginLeft;
        private int marginRight;
        private int firstItemMarginLeft;
        private int lastItemMarginRight;


        public Builder setMarginLeft(int marginLeft) {
            this.marginLeft = marginLeft;
            return this;
        }

        public Builder setMarginRight(int marginRight) {
            this.marginRight = marginRight;
            return this;
        }

        public Builder setFirstItemMarginLeft(int firstItemMarginLeft) {
            this.firstItemMarginLeft = firstItemMarginLeft;
            return this;
        }

        public Builder setLastItemMarginRight(int lastItemMarginRight) {
            this.lastItemMarginRight = lastItemMarginRight;
            return this;
        }

        /**
         * Returns the redirected result if one is supported, otherwise a new decoration built from
         * the current values.
         */
        public MarginItemDecoration build() {
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13811, new Class[0], MarginItemDecoration.class) ? (MarginItemDecoration) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13811, new Class[0], MarginItemDecoration.class) : new MarginItemDecoration(this);
        }
    }
}
