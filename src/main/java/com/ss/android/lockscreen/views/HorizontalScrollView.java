/*
 * Sorts a touch gesture into horizontal or vertical, reports horizontal drags and flings to an
 * OnScrollListener, and leaves vertical gestures to child views. onInterceptTouchEvent records the
 * down point and picks the direction. Once it returns true, onTouchEvent gets the rest of the
 * gesture, turns moves into onScroll deltas and, on release, calls either onFling or onScrollEnd.
 * Both handlers share the down and last positions, the two direction flags, and one
 * VelocityTracker that both feed. The thresholds are set in init, which every constructor calls.
 */
package com.ss.android.lockscreen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HorizontalScrollView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int touchSlop;
    /**
     * 25 dp in pixels, set in init; at density 3.0 this is 75 px. On release, the finger must be
     * farther than this from the down point for a fling.
     */
    private int minFlingDistance;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private float downX;
    private float lastX;
    private float downY;
    private float lastY;
    /**
     * Set once horizontal movement passes the slop. It stays true until the next down resets it,
     * and both handlers return it.
     */
    private boolean isDragging = false;
    /**
     * Once set, both handlers return false for the rest of the gesture and no scroll is reported.
     */
    private boolean isVerticalScroll = false;
    protected VelocityTracker velocityTracker;
    private OnScrollListener scrollListener;

    public interface OnScrollListener {
        void onFling(boolean toLeft);

        void onScroll(float dx, float dy);

        void onScrollEnd();
    }

    public HorizontalScrollView(Context context) {
        super(context);
        init();
    }

    public HorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17765, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17765, new Class[0], Void.TYPE);
            return;
        }
        ViewConfiguration conf = ViewConfiguration.get(getContext());
        this.touchSlop = conf.getScaledTouchSlop();
        this.minFlingVelocity = conf.getScaledMinimumFlingVelocity();
        this.maxFlingVelocity = conf.getScaledMaximumFlingVelocity();
        this.minFlingDistance = (int) (25.0f * getContext().getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 17766, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 17766, new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        boolean intercepted;
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(event);
        // Masking with 255 drops the pointer index, so 0, 1, 2 and 3 match down, up, move and
        // cancel.
        switch (event.getAction() & 255) {
            case 0:
                this.downX = event.getX();
                this.lastX = this.downX;
                this.downY = event.getY();
                this.lastY = this.downY;
                this.isDragging = false;
                this.isVerticalScroll = false;
                break;
            case 2:
                if (!this.isVerticalScroll) {
                    float currentX = event.getX();
                    float currentY = event.getY();
                    if (!this.isDragging) {
                        float lastScrollDy = Math.abs(currentX - this.lastX);
                        float lastScrollDyVertical = Math.abs(currentY - this.lastY);
                        // Only onTouchEvent updates lastX and lastY, so while children take the
                        // events the deltas here are measured from the down point. With a slop of
                        // 16, moving 20 px across and 5 down starts a drag, while 10 across and 20
                        // down marks the gesture vertical.
                        if (lastScrollDy > ((float) this.touchSlop) && lastScrollDy > lastScrollDyVertical) {
                            this.isDragging = true;
                            break;
                        } else if (lastScrollDyVertical > ((float) this.touchSlop)) {
                            this.isVerticalScroll = true;
                        }
                    }
                    break;
                }
                // a gesture already claimed as vertical is never intercepted
                intercepted = false;
                return intercepted;
            default:
                break;
        }
        // Returns true from the move that starts a drag onward, which takes the remaining events
        // away from the children.
        intercepted = this.isDragging;
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 17767, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 17767, new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        boolean handled;
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(event);
        switch (event.getAction() & 255) {
            case 1:
            case 3:
                if (this.isDragging) {
                    VelocityTracker velocityTracker = this.velocityTracker;
                    // Velocity is in pixels per second, capped at the system maximum fling
                    // velocity.
                    velocityTracker.computeCurrentVelocity(1000, (float) this.maxFlingVelocity);
                    int xVelocity = (int) velocityTracker.getXVelocity();
                    int xDistance = (int) (event.getX() - this.downX);
                    // A fling needs both distance and speed above their minimums, with the same
                    // sign. Both negative calls onFling(true), both positive calls onFling(false),
                    // and mixed signs or a short or slow release call onScrollEnd. Example: down
                    // at 500, up at 400 at -1200 px/s, with a 75 px minimum, is a fling to the
                    // left. Without a listener nothing is called.
                    if (Math.abs(xDistance) > this.minFlingDistance && Math.abs(xVelocity) > this.minFlingVelocity) {
                        if (xVelocity <= 0 || xDistance <= 0) {
                            if (xVelocity < 0 && xDistance < 0) {
                                if (this.scrollListener != null) {
                                    this.scrollListener.onFling(true);
                                    break;
                                }
                            } else if (this.scrollListener != null) {
                                this.scrollListener.onScrollEnd();
                                break;
                            }
                        } else if (this.scrollListener != null) {
                            this.scrollListener.onFling(false);
                            break;
                        }
                    } else if (this.scrollListener != null) {
                        this.scrollListener.onScrollEnd();
                        break;
                    }
                }
                break;
            case 2:
                if (!this.isVerticalScroll) {
                    float x = event.getX();
                    float y = event.getY();
                    if (this.isDragging) {
                        // The delta is the previous x minus the current x, so moving the finger
                        // left gives a positive value: from 300 to 280 reports 20. The vertical
                        // delta is always 0.
                        float dx = this.lastX - x;
                        if (this.scrollListener != null) {
                            this.scrollListener.onScroll(dx, 0.0f);
                        }
                    }
                    // Updated on every move, whether dragging or not, so the next onScroll covers
                    // only the distance since this event.
                    this.lastX = x;
                    this.lastY = y;
                    break;
                }
                handled = false;
                return handled;
            default:
                break;
        }
        // Up and cancel also end here and return isDragging. The flag is not cleared until the
        // next down.
        handled = this.isDragging;
        return handled;
    }

    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
