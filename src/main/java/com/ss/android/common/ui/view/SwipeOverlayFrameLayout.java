package com.ss.android.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A frame that watches horizontal flings over its children and reports them to a listener: a
 * right fling is the "back" swipe, a left fling the "forward" one. A fling the listener consumes
 * is taken from the children.
 */
public class SwipeOverlayFrameLayout extends FrameLayout {

    /** Left/right swipes. A true return consumes the swipe. */
    public interface OnSwipeListener {
        boolean onSwipeLeft();

        boolean onSwipeRight();
    }

    /** Back (right) / forward (left) swipes. A true return consumes the swipe. */
    public interface SwipeListener {
        boolean onSwipeBack();

        boolean onSwipeForward();
    }

    private final GestureDetector gestureDetector;
    private final int minFlingDistance;
    private boolean swipeEnabled = true;
    private boolean consumed;
    private OnSwipeListener onSwipeListener;

    public SwipeOverlayFrameLayout(Context context) {
        this(context, null);
    }

    public SwipeOverlayFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeOverlayFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gestureDetector = new GestureDetector(context, new SwipeFlingListener(this));
        minFlingDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    public void setSwipeEnabled(boolean enabled) {
        this.swipeEnabled = enabled;
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.onSwipeListener = listener;
    }

    public void setOnSwipeListener(final SwipeListener listener) {
        this.onSwipeListener = listener == null ? null : new OnSwipeListener() {
            @Override
            public boolean onSwipeLeft() {
                return listener.onSwipeForward();
            }

            @Override
            public boolean onSwipeRight() {
                return listener.onSwipeBack();
            }
        };
    }

    /** Called by the gesture detector for each fling; true when the listener took it. */
    boolean handleFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (!swipeEnabled || onSwipeListener == null || e1 == null || e2 == null) {
            return false;
        }
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        if (Math.abs(dx) < minFlingDistance || Math.abs(dx) < Math.abs(dy) * 2
                || Math.abs(velocityX) < Math.abs(velocityY)) {
            return false;
        }
        boolean handled = dx > 0 ? onSwipeListener.onSwipeRight() : onSwipeListener.onSwipeLeft();
        consumed = handled;
        return handled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            consumed = false;
        }
        if (swipeEnabled) {
            gestureDetector.onTouchEvent(ev);
        }
        if (consumed) {
            // The swipe was handled: the children get a cancel and nothing more of this gesture.
            if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
            }
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
