package com.handmark.pulltorefresh.library.recyclerview;

/**
 * Scroll start and end reported with a signed direction. Listeners here act on its sign or ignore
 * it.
 */
public interface ScrollStateListener extends OverScrollListener {
    void onScrollStart(int dir);
    void onScrollEnd(int dir);

    /** A vertical overscroll starts a scroll in its direction. */
    @Override
    default void onVerticalOverScroll(int dy) {
        onScrollStart(dy);
    }

    @Override
    default void onHorizontalOverScroll(int dx) {
        onScrollStart(dx);
    }
}
