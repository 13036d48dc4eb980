package com.handmark.pulltorefresh.library;

/**
 * Told of each overScrollBy call of a list, with the arguments of that call.
 */
public interface OnOverScrollListener {
    void onOverScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
           int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent);
}
