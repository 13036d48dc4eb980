/*
 * Turns touches on the frame into drag and fling callbacks through one GestureDetector. Both the
 * intercept pass and the touch pass feed that detector, so gestures that begin over child views
 * are still tracked, while the intercept pass keeps the default answer and leaves children their
 * own taps. onScrollEnd comes from the touch pass on lift or cancel, not from the detector.
 */
package com.ss.android.newmedia.message.window;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The push window's frame: vertical drags are handed to its callback (onScroll with the gesture
 * distances, onScrollEnd when the finger lifts), a fast vertical fling to onFlingDismiss(up).
 */
public class PushWindowScrollView extends FrameLayout {

    /** Told of drags and flings on the push window. */
    public interface PushWindowScrollCallback {
        void onScroll(float distanceX, float distanceY);

        void onScrollEnd();

        void onFlingDismiss(boolean isUp);
    }

    private PushWindowScrollCallback callback;
    private final GestureDetector detector;

    public PushWindowScrollView(Context context) {
        this(context, null);
    }

    public PushWindowScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming every down makes onTouchEvent return true for ACTION_DOWN, so this view
                // keeps receiving the move and up events that scroll, fling and onScrollEnd depend
                // on.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (callback != null) {
                    // The distances are GestureDetector's previous position minus the current one,
                    // so dragging upward gives a positive distanceY.
                    callback.onScroll(distanceX, distanceY);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only a mostly vertical fling dismisses: velocityX 300 and velocityY -1200 gives
                // onFlingDismiss(true), since a negative y velocity is upward; a sideways fling
                // returns false.
                if (callback != null && Math.abs(velocityY) > Math.abs(velocityX)) {
                    callback.onFlingDismiss(velocityY < 0);
                    return true;
                }
                return false;
            }
        });
    }

    public void setOnScrollListener(PushWindowScrollCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = detector.onTouchEvent(event);
        int action = event.getActionMasked();
        // This fires on every lift or cancel, including after a fling, so a callback may get
        // onFlingDismiss and then onScrollEnd for one gesture.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && callback != null) {
            callback.onScrollEnd();
        }
        return handled || super.onTouchEvent(event);
    }
}
