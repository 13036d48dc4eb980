package com.handmark.pulltorefresh.library.recyclerview;

/**
 * Told of the scroll distance that a layout manager could not consume, per axis.
 */
public interface OverScrollListener {
    void onVerticalOverScroll(int dy);

    void onHorizontalOverScroll(int dx);
}
