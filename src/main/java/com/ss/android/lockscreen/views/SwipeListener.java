package com.ss.android.lockscreen.views;

/**
 * Callbacks covering one swipe, from start through progress to end or cancel.
 */
public interface SwipeListener {
    void onSwipeCancel();

    void onSwipeEnd();

    void onSwipeProgress(float progress);

    void onSwipeStart();

    void onSwipeStateChanged(int state);

    /** The swipe has settled on a side page (0 or 2). */
    void onSidePageShown();
}
