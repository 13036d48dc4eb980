package com.handmark.pulltorefresh.library;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Holds the scroll callback of the pull-to-refresh views and the layout of their empty view.
 */
public final class PullToRefreshUtils {
    private PullToRefreshUtils() {
    }

    /** Layout params for an empty view placed beside the refreshable view; null stays null. */
    public static LinearLayout.LayoutParams convertEmptyViewLayoutParams(ViewGroup.LayoutParams lp) {
        if (lp == null) {
            return null;
        }
        LinearLayout.LayoutParams newLp = new LinearLayout.LayoutParams(lp);
        newLp.gravity = lp instanceof FrameLayout.LayoutParams ? ((FrameLayout.LayoutParams) lp).gravity : Gravity.CENTER;
        return newLp;
    }

    /** Told when a pull-to-refresh view itself scrolls (its header moves): l, t, oldl, oldt. */
    public interface OnViewScrollListener {
        void onViewScrollChanged(int l, int t, int oldl, int oldt);
    }
}
