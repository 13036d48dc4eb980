/*
 * Contract for feeding touch events and reading the last tap time.
 */
package com.ss.android.article.base.ad.touch;

import android.view.MotionEvent;

public interface TapTracker {

    long getLastTapTime();

    void onTouchEvent(MotionEvent event);

}
