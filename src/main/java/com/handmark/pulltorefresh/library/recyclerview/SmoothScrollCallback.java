package com.handmark.pulltorefresh.library.recyclerview;

/**
 * Told when a smooth scroll of ExtendLinearLayoutManager starts and when it stops.
 */
public interface SmoothScrollCallback {
    void onScrollStart();

    void onScrollStop();
}
