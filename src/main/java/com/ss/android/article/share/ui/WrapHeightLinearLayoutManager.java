/*
 * Sizes a RecyclerView from its content. When there is at least one item, the first item is
 * measured and its height plus vertical margins becomes the measured height, unless the height
 * spec is EXACTLY. Width keeps the spec's size for EXACTLY or AT_MOST and falls back to the
 * minimum width otherwise. With no items or a null state, the default LinearLayoutManager
 * measurement runs.
 */
package com.ss.android.article.share.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class WrapHeightLinearLayoutManager extends LinearLayoutManager {

    private int[] tempSize = new int[1];

    public WrapHeightLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(final RecyclerView.Recycler recycler, final RecyclerView.State state, int widthSpec,
                          int heightSpec) {
        final int count = state == null ? 0 : state.getItemCount();
        // routeNum is at most 1, so only position 0 is measured; e.g. 20 items still measure one.
        final int routeNum = Math.min(count, 1);
        if (routeNum < 1) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }

        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int size = 0;

        //逐个测量子view
        for (int i = 0; i < routeNum; i++) {
            //构造测量规则
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);
            measureItem(recycler, i, widthMeasureSpec, heightMeasureSpec, tempSize);
            // size keeps the last measured item, which here is the first one; heights are not
            // summed.
            size = tempSize[0];
        }

        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
            case View.MeasureSpec.AT_MOST:
                break;
            case View.MeasureSpec.UNSPECIFIED:
            default:
                widthSize = getMinimumWidth();
        }
        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                // An EXACTLY height overrides the item height; AT_MOST and UNSPECIFIED both use
                // the item height unchanged.
                size = heightSize;
                break;
        }
        setMeasuredDimension(widthSize, size);
    }


    private void measureItem(RecyclerView.Recycler recycler, int i, int widthSpec, int heightSpec,
                             int[] size) {
        // The view comes from the recycler and goes back to it after measuring, so measuring
        // attaches nothing.
        final View view = recycler.getViewForPosition(i);
        if (view != null) {
            final RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
            final int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                    getPaddingLeft() + getPaddingRight(), p.width);
            final int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                    getPaddingTop() + getPaddingBottom(), p.height);

            //对子view进行测量
            view.measure(childWidthSpec, childHeightSpec);
            // Only vertical margins are added; the item's width is not reported.
            size[0] = p.topMargin
                    + view.getMeasuredHeight() + p.bottomMargin;

            //将View进行回收
            recycler.recycleView(view);
        }
    }
}
