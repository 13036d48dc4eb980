package com.ss.android.article.base.utils;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * Grows a small view's touch area inside an ancestor: the amounts are dp added on the left, top,
 * right and bottom of the view's bounds, and the ancestor gets a TouchAreaExpander for the grown
 * rect once it has been laid out. One ancestor holds one delegate, so the last call on it wins.
 */
public class CornerRadiusHelper {
    private final View view;
    private final View parent;

    private CornerRadiusHelper(View view, View parent) {
        this.view = view;
        this.parent = parent;
    }

    public static CornerRadiusHelper of(View view, View parent) {
        return new CornerRadiusHelper(view, parent);
    }

    public static CornerRadiusHelper with(View view, View parent) {
        return new CornerRadiusHelper(view, parent);
    }

    public static CornerRadiusHelper create(View view, View parent) {
        return new CornerRadiusHelper(view, parent);
    }

    /** The same amount on every side. */
    public CornerRadiusHelper setRadius(float dp) {
        return expand(dp, dp, dp, dp);
    }

    public CornerRadiusHelper expandAll(float dp) {
        return expand(dp, dp, dp, dp);
    }

    public CornerRadiusHelper apply(float left, float top, float right, float bottom) {
        return expand(left, top, right, bottom);
    }

    public CornerRadiusHelper extend(float left, float top, float right, float bottom) {
        return expand(left, top, right, bottom);
    }

    public CornerRadiusHelper expand(float left, float top, float right, float bottom) {
        if (view == null || parent == null) {
            return this;
        }
        final int l = toPx(left);
        final int t = toPx(top);
        final int r = toPx(right);
        final int b = toPx(bottom);
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
                if (view.getParent() == parent) {
                    view.getHitRect(rect);
                } else if (parent instanceof ViewGroup) {
                    try {
                        ((ViewGroup) parent).offsetDescendantRectToMyCoords(view, rect);
                    } catch (IllegalArgumentException e) {
                        // not a descendant: the view keeps its own touch area
                        return;
                    }
                }
                rect.left -= l;
                rect.top -= t;
                rect.right += r;
                rect.bottom += b;
                parent.setTouchDelegate(new TouchAreaExpander(rect, view));
            }
        });
        return this;
    }

    private int toPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                view.getResources().getDisplayMetrics());
    }
}
