package com.handmark.pulltorefresh.library.recyclerview;

/**
 * Scroll start and end reported with a signed direction. Listeners here act on its sign or ignore
 * it.
 */
public interface ScrollStateListener {
    void onScrollStart(int dir);
    void onScrollEnd(int dir);
}
