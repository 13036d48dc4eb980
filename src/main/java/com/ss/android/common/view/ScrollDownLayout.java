/*
 * Offsets are negative scrollY values, so the content moves down as scrollY falls below zero.
 * onInterceptTouchEvent decides, once the touch slop is passed, whether to take the gesture.
 * onTouchEvent then moves the content through scrollByWithStatus, and on release calls settleTo,
 * whose Scroller computeScroll steps frame by frame. updateStatus turns scrollY into progress and
 * status and notifies the listener.
 */
package com.ss.android.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * A frame whose content slides down to uncover what lies above it. The content sits between
 * OPENED (scrollY = -maxOffset) and CLOSED (scrollY = -minOffset); a drag moves it between the
 * two and a release or fling settles it on one of them. A drag inside the associated list or web
 * view moves the frame only while that view is scrolled to its top.
 */
public class ScrollDownLayout extends FrameLayout {

    public enum Status {
        OPENED, CLOSED, SCROLLING
    }

    public interface OnScrollChangedListener {
        /** 0 when closed, 1 when opened. */
        void onScrollProgressChanged(float currentProgress);

        void onScrollFinished(Status currentStatus);

        void onScrollStopped();
    }

    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private int minOffset;
    /**
     * -1 means unset, so getMaxOffset falls back to half the height.
     */
    private int maxOffset = -1;
    private boolean enabled = true;
    /**
     * Starting at OPENED makes the first changed layout place the content at -getMaxOffset.
     */
    private Status currentStatus = Status.OPENED;
    private OnScrollChangedListener listener;
    private View associatedView;
    /**
     * lastY is the previous move position, used for step-by-step drags; downY is where the gesture
     * began.
     */
    private float lastY;
    private float downY;
    private boolean dragging;

    public ScrollDownLayout(Context context) {
        this(context, null);
    }

    public ScrollDownLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollDownLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    public void setEnable(boolean enable) {
        this.enabled = enable;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    public void setAssociatedListView(AbsListView listView) {
        this.associatedView = listView;
    }

    public void setAssociatedListView(AbsListView listView, int unused) {
        this.associatedView = listView;
    }

    public void setAssociatedWebView(WebView webView) {
        this.associatedView = webView;
    }

    public void setMinOffset(int minOffset) {
        this.minOffset = minOffset;
    }

    public int getMinOffset() {
        return minOffset;
    }

    public void setMaxOffset(int maxOffset) {
        this.maxOffset = maxOffset;
    }

    /** Half the frame's height unless set. */
    public int getMaxOffset() {
        // Example: height 800 and minOffset 100 give max(100, 400) = 400; minOffset 500 gives 500,
        // so the range never goes negative.
        return maxOffset >= 0 ? maxOffset : Math.max(minOffset, getHeight() / 2);
    }

    public Status getCurrentStatus() {
        return currentStatus;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The content is re-pinned only when no settle is running; SCROLLING is treated like
        // OPENED here.
        if (changed && scroller.isFinished()) {
            scrollTo(0, currentStatus == Status.CLOSED ? -minOffset : -getMaxOffset());
        }
    }

    /** Moves the content by dy (clamped to the two ends) and reports the new state. */
    public void scrollByWithStatus(int dx, int dy) {
        // Example: minOffset 100, maxOffset 400, scrollY -150 and dy -300 give -450, which is
        // clamped to -400.
        int target = Math.max(-getMaxOffset(), Math.min(-minOffset, getScrollY() + dy));
        scrollTo(0, target);
        updateStatus();
    }

    /** Puts the content at OPENED at once, without the settle animation. */
    public void setToOpen() {
        // Stopping the Scroller keeps computeScroll from moving the content away again.
        scroller.forceFinished(true);
        scrollTo(0, -getMaxOffset());
        updateStatus();
    }

    /** A downward fling (velocityY > 0) opens, an upward one closes. */
    public void fling(int velocityY) {
        settleTo(velocityY > 0 ? Status.OPENED : Status.CLOSED);
    }

    private void settleTo(Status status) {
        int target = status == Status.OPENED ? -getMaxOffset() : -minOffset;
        scroller.startScroll(0, getScrollY(), 0, target - getScrollY(), 300);
        // The status stays SCROLLING until computeScroll's final updateStatus, so reaching an end
        // then counts as a change and fires onScrollFinished.
        currentStatus = Status.SCROLLING;
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            if (scroller.isFinished()) {
                updateStatus();
                if (listener != null) {
                    listener.onScrollStopped();
                }
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    private void updateStatus() {
        int range = getMaxOffset() - minOffset;
        // Example: minOffset 100, maxOffset 400 and scrollY -250 give (250 - 100) / 300 = 0.5. A
        // zero range reports 1.
        float progress = range <= 0 ? 1f : (-getScrollY() - minOffset) / (float) range;
        Status status = getScrollY() <= -getMaxOffset() ? Status.OPENED
                : getScrollY() >= -minOffset ? Status.CLOSED : Status.SCROLLING;
        if (listener != null) {
            listener.onScrollProgressChanged(progress);
        }
        // onScrollFinished fires once per arrival at OPENED or CLOSED, not on every step at an
        // end.
        if (status != currentStatus) {
            currentStatus = status;
            if (listener != null && status != Status.SCROLLING) {
                listener.onScrollFinished(status);
            }
        }
    }

    private boolean associatedAtTop() {
        // With no associated view the frame counts as being at the top.
        return associatedView == null || !associatedView.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enabled) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // The content's top edge sits at y = -scrollY, so only touches on the content can
                // start a drag; touches in the uncovered area above pass through.
                if (Math.abs(dy) > touchSlop && ev.getY() > -getScrollY()) {
                    boolean down = dy > 0;
                    // Once set, dragging stays set for the rest of the gesture and is cleared only
                    // by the next ACTION_DOWN or by the release.
                    dragging = (down && currentStatus != Status.OPENED && associatedAtTop())
                            || (!down && currentStatus != Status.CLOSED);
                    lastY = ev.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enabled || !dragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // A finger moving down 20 px gives dy -20, lowering scrollY so the content follows
                // the finger.
                scrollByWithStatus(0, (int) (lastY - ev.getY()));
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                float moved = ev.getY() - downY;
                // This compares the total distance in pixels with a tenth of the minimum fling
                // velocity. If minFlingVelocity were 150, a move of more than 15 px would settle
                // in the drag direction.
                if (Math.abs(moved) > minFlingVelocity / 10f) {
                    settleTo(moved > 0 ? Status.OPENED : Status.CLOSED);
                } else {
                    // Example: minOffset 100 and maxOffset 400 give a middle of -250, so a scrollY
                    // of -300 opens.
                    int middle = -(getMaxOffset() + minOffset) / 2;
                    settleTo(getScrollY() < middle ? Status.OPENED : Status.CLOSED);
                }
                return true;
            default:
                // While dragging, other actions are consumed so the children do not receive them.
                return true;
        }
    }
}
