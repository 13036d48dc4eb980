package com.handmark.pulltorefresh.library.recyclerview;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearSmoothScroller;
import android.view.View;

public class EdgeSmoothScroller extends LinearSmoothScroller {
    final ExtendStaggeredGridLayoutManager owner;

    EdgeSmoothScroller(ExtendStaggeredGridLayoutManager layoutManager, Context context) {
        super(context);
        owner = layoutManager;
    }

    // Ignores the requested snap preference and always passes SNAP_TO_ANY
    @Override
    public int calculateDyToMakeVisible(View view, int snapPreference) {
        return super.calculateDyToMakeVisible(view, SNAP_TO_ANY);
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        // No children, or a target before the first laid-out child, gives -1 (up); anything else gives 1.
        // Direction is never 0, so null is never returned.
        int direction = (getChildCount() == 0 || targetPosition < owner.getPosition(owner.getChildAt(0))) ? -1 : 1;
        return direction == 0 ? null : new PointF(0, direction);
    }
}
