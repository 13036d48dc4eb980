package com.handmark.pulltorefresh.library;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;

/**
 * Turns the overscroll of a refreshable view into header (or footer) scroll of its
 * pull-to-refresh parent, so a fling past the edge shows the loading layout briefly.
 */
public final class OverscrollHelper {

    static final float DEFAULT_OVERSCROLL_SCALE = 1f;

    private OverscrollHelper() {
    }

    public static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY, int scrollY,
                                    boolean isTouchEvent) {
        overScrollBy(view, deltaX, scrollX, deltaY, scrollY, 0, isTouchEvent);
    }

    public static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY, int scrollY,
                                    int scrollRange, boolean isTouchEvent) {
        overScrollBy(view, deltaX, scrollX, deltaY, scrollY, scrollRange, 0, DEFAULT_OVERSCROLL_SCALE, isTouchEvent);
    }

    /**
     * @param scrollRange    the scroll range of the refreshable view
     * @param fuzzyThreshold how far the new scroll may lie beyond an edge and still count as at it
     * @param scaleFactor    the factor from the overscroll to the header scroll
     */
    public static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY, int scrollY,
                                    int scrollRange, int fuzzyThreshold, float scaleFactor, boolean isTouchEvent) {
        final int deltaValue, currentScrollValue, scrollValue;
        if (view.getPullToRefreshScrollDirection() == PullToRefreshBase.Orientation.HORIZONTAL) {
            deltaValue = deltaX;
            scrollValue = scrollX;
            currentScrollValue = view.getScrollX();
        } else {
            deltaValue = deltaY;
            scrollValue = scrollY;
            currentScrollValue = view.getScrollY();
        }
        if (!view.isPullToRefreshOverScrollEnabled() || view.isRefreshing()) {
            return;
        }
        final Mode mode = view.getMode();
        if (mode.permitsPullToRefresh() && !isTouchEvent && deltaValue != 0) {
            final int newScrollValue = deltaValue + scrollValue;
            if (newScrollValue < -fuzzyThreshold) {
                if (mode.showHeaderLoadingLayout()) {
                    if (currentScrollValue == 0) {
                        view.setState(State.OVERSCROLLING);
                    }
                    view.setHeaderScroll((int) (scaleFactor * (currentScrollValue + newScrollValue)));
                }
            } else if (newScrollValue > scrollRange + fuzzyThreshold) {
                if (mode.showFooterLoadingLayout()) {
                    if (currentScrollValue == 0) {
                        view.setState(State.OVERSCROLLING);
                    }
                    view.setHeaderScroll((int) (scaleFactor * (currentScrollValue + newScrollValue - scrollRange)));
                }
            } else if (Math.abs(newScrollValue) <= fuzzyThreshold
                    || Math.abs(newScrollValue - scrollRange) <= fuzzyThreshold) {
                view.setState(State.RESET);
            }
        } else if (isTouchEvent && view.getState() == State.OVERSCROLLING) {
            view.setState(State.RESET);
        }
    }

    static boolean isAndroidOverScrollEnabled(View view) {
        return view.getOverScrollMode() != View.OVER_SCROLL_NEVER;
    }
}
