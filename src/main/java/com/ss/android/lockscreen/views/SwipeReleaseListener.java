/*
 * Callbacks for the end of a swipe: either a fling with a velocity or a release with a distance.
 */
package com.ss.android.lockscreen.views;

public interface SwipeReleaseListener {
    void onSwipeFling(boolean toLeft, boolean completed, float velocity, boolean animate);

    void onSwipeRelease(boolean toLeft, int distance, boolean completed);
}
