/*
 * Hit-tests a touch point down the view tree, asking each view under it whether it can scroll.
 * canScroll checks the view itself first. Then it walks the children from last to first, moves the
 * point into each child's coordinates and recurses.
 */
package com.ss.android.reactnative.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * Whether a view under a touch point (coordinates in the given view) can still scroll in a
 * direction (negative: left/up, positive: right/down); looks through child views.
 */
public class ScrollHelper {
    private ScrollHelper() {
    }

    public static boolean canScrollHorizontally(View view, int x, int y, int direction) {
        return canScroll(view, x, y, direction, true);
    }

    public static boolean canScrollVertically(View view, int x, int y, int direction) {
        return canScroll(view, x, y, direction, false);
    }

    private static boolean canScroll(View view, int x, int y, int direction, boolean horizontal) {
        // A null, invisible or gone view never counts, and neither do its children.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (horizontal ? view.canScrollHorizontally(direction) : view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            Rect bounds = new Rect();
            // Walks back to front, so the children drawn on top are asked first; the first match
            // ends the search.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                child.getHitRect(bounds);
                // Adds the group's scroll offset because hit rects are in the group's content
                // coordinates: x=10 in a group scrolled by 100 is tested at 110.
                int localX = x + group.getScrollX();
                int localY = y + group.getScrollY();
                if (bounds.contains(localX, localY)
                        && canScroll(child, localX - child.getLeft(), localY - child.getTop(), direction, horizontal)) {
                    return true;
                }
            }
        }
        return false;
    }
}
