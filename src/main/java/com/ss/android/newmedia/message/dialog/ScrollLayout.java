/*
 * A FrameLayout that turns a one-finger drag into scroll callbacks along one axis. Once movement
 * passes the touch slop, it locks onto the dominant axis and intercepts the gesture from its
 * children. It reports each move's delta and the running offset to ScrollListener, and on release
 * picks onFling or onSettle from distance and velocity. dispatchTouchEvent passes every event on
 * to the normal path, reports press and release to TouchListener, and always returns true.
 * requestDisallowInterceptTouchEvent does nothing, so children cannot stop the interception.
 */
package com.ss.android.newmedia.message.dialog;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScrollLayout extends FrameLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created lazily in onInterceptTouchEvent or onTouchEvent; recycled and set to null in
     * resetTouch.
     */
    protected VelocityTracker velocityTracker;

    /**
     * Raw screen coordinates of the press; both the axis test and the release distance are
     * measured from here.
     */
    private float downX;
    private float downY;
    /**
     * Raw coordinates of the last handled point; each move's delta is last minus current.
     */
    private float lastX;
    private float lastY;
    private int touchSlop;
    /**
     * 25 dp in pixels, the least release distance that can count as a fling; with density 3 this
     * is 75 px.
     */
    private int edgeSlopPx;

    private int minFlingVelocity;
    private int maxFlingVelocity;

    /**
     * Chosen by checkDragDirection and kept between gestures until a new drag picks an axis.
     */
    private int direction = 0;// 0 horizontal, 1 vertical

    /**
     * -1 means no pointer is tracked; getPointerYOrX sets it to -1 when the id is missing from an
     * event.
     */
    protected int activePointerId = -1;

    /**
     * Cleared on press and in resetTouch; while true, interception resets on any non-down event,
     * and onTouchEvent returns false for moves.
     */
    private boolean blocked = false;

    /**
     * Set when an axis is locked; while true, onInterceptTouchEvent returns true and onTouchEvent
     * reports scrolls.
     */
    private boolean dragging = false;

    boolean dragStarted = false;
    /**
     * Also makes onInterceptTouchEvent return true; cleared by resetDragState and resetTouch.
     */
    private boolean dragReady = false;

    private TouchListener touchListener;

    private boolean touching = false;

    /**
     * When false, checkDragDirection returns at once, so no new drag can start.
     */
    private boolean canTouch = true;

    private ScrollListener scrollListener;

    /**
     * Running sums of the move deltas in the current drag, positive after moving up or left; set
     * to zero once a drag is released.
     */
    private float offsetY = 0;
    private float offsetX = 0;

    public ScrollLayout(Context context) {
        super(context);
        init();
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Returns the index of pointer id in the event, or -1 when it is absent, and in that case also
     * clears activePointerId. Some callers use it only for that side effect.
     */
    private int getPointerYOrX(MotionEvent event, int id) {
        int ret;
        if (PatchProxy.isSupport(new Object[]{ event, new Integer(id) }, this, changeQuickRedirect, false, 19459, new Class[] { MotionEvent.class, int.class }, Integer.TYPE)) {
            ret = (Integer) PatchProxy.accessDispatch(new Object[]{ event, new Integer(id) }, this, changeQuickRedirect, false, 19459, new Class[] { MotionEvent.class, int.class }, Integer.TYPE);
        } else {
            ret = MotionEventCompat.findPointerIndex(event, id);

            if (ret == -1) {
                activePointerId = -1;
            }
        }

        return ret;
    }

    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19456, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19456, new Class[0], Void.TYPE);
            return;
        }

        // Slop and fling limits come from the system defaults for this display; with density 2.0
        // edgeSlopPx becomes 50 px.
        ViewConfiguration vc = ViewConfiguration.get(getContext());
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        float density = getContext().getResources().getDisplayMetrics().density;
        edgeSlopPx = (int) (25 * density);
    }

    /**
     * When the tracked finger lifts, tracking moves to the pointer at index 1 if index 0 lifted,
     * and to index 0 otherwise. For example, with two fingers and the tracked one at index 0
     * lifting, the id at index 1 becomes active.
     */
    private void updateActivePointer(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{ event }, this, changeQuickRedirect, false, 19461, new Class[] { MotionEvent.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ event }, this, changeQuickRedirect, false, 19461, new Class[] { MotionEvent.class }, Void.TYPE);
            return;
        }

        // The pointer index is packed into the action bits, so it is masked out and shifted down.
        final int actionIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >>
                MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        if (event.getPointerId(actionIndex) == activePointerId) {
            activePointerId = event.getPointerId(actionIndex == 0 ? 1 : 0);
        }
    }

    /**
     * Marks that a drag has begun: dragging is set, and both preparatory flags are cleared.
     */
    private void resetDragState() {
        dragging = true;
        dragReady = false;
        dragStarted = false;
    }

    /**
     * Compares raw movement from the press on each axis. The first axis whose distance is above
     * both the slop and the other axis's distance starts the drag and sets direction. For example,
     * with slop 24, dx 30 and dy 10 go horizontal, while dx 20 and dy 20 start nothing, since a
     * tie never picks an axis.
     */
    private void checkDragDirection(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{ event }, this, changeQuickRedirect, false, 19462, new Class[] { MotionEvent.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ event }, this, changeQuickRedirect, false, 19462, new Class[] { MotionEvent.class }, Void.TYPE);
            return;
        }

        if (!canTouch) {
            return;
        }

        final int activePointerId = this.activePointerId;
        final int pointerIndex = getPointerYOrX(event, activePointerId);
        if (activePointerId == -1 || pointerIndex == -1) {
            return;
        }

        final float x = event.getRawX();
        final float xDiff = Math.abs(x - downX);
        final float y = event.getRawY();
        final float yDiff = Math.abs(y - downY);
        if (xDiff > touchSlop && xDiff > yDiff) {
            resetDragState();

            // Restarts the delta origin at this point, so the slop distance already moved is not
            // reported as a scroll.
            lastX = x;
            lastY = y;

            direction = 0;
        } else if (yDiff > touchSlop && yDiff > xDiff) {
            resetDragState();

            lastX = x;
            lastY = y;

            direction = 1;
        }
    }

    /**
     * Ends a gesture's tracking; offsets and direction are left unchanged.
     */
    private void resetTouch() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19463, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19463, new Class[0], Void.TYPE);
            return;
        }

        dragReady = false;
        dragging = false;
        blocked = false;

        activePointerId = -1;
        if (null != velocityTracker) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ ev }, this, changeQuickRedirect, false, 19457, new Class[] { MotionEvent.class }, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ ev }, this, changeQuickRedirect, false, 19457, new Class[] { MotionEvent.class }, Boolean.TYPE);
        }

        // Runs the normal intercept and touch path first, so onInterceptTouchEvent and children
        // see the event before the listener is told.
        super.dispatchTouchEvent(ev);
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                if (null != touchListener) {
                    touchListener.onTouchStateChanged(true);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touching = false;
                if (null != touchListener) {
                    touchListener.onTouchStateChanged(false);
                }
                break;
        }
        // Returning true keeps the rest of the gesture coming here even when no child handled the
        // press.
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{ event }, this, changeQuickRedirect, false, 19458, new Class[] { MotionEvent.class }, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ event }, this, changeQuickRedirect, false, 19458, new Class[] { MotionEvent.class }, Boolean.TYPE);
        }

        final int action = event.getAction();
        // Release, cancel, or any non-down event while blocked ends tracking and leaves the event
        // to the children.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP ||
                (action != MotionEvent.ACTION_DOWN && blocked)) {
            resetTouch();
            return false;
        }

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {

                activePointerId = event.getPointerId(event.getActionIndex());
                if (activePointerId == -1) {
                    break;
                }

                lastX = downX = event.getRawX();
                lastY = downY = event.getRawY();

                dragging = false;
                blocked = false;

                break;
            }

            case MotionEvent.ACTION_MOVE:
                if (activePointerId != -1) {
                    checkDragDirection(event);
                }
                break;
        }

        // Feeds the tracker only until the drag begins; after interception, onTouchEvent feeds it
        // instead.
        if (!dragging) {
            if (null == velocityTracker) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(event);
        }

        // Returning true steals the rest of the gesture from the children and sends it to
        // onTouchEvent.
        return dragging || dragReady;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (PatchProxy.isSupport(new Object[]{ event }, this, changeQuickRedirect, false, 19460, new Class[] { MotionEvent.class }, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ event }, this, changeQuickRedirect, false, 19460, new Class[] { MotionEvent.class }, Boolean.TYPE);
        }

        // Every event reaches the tracker, so release velocity covers the whole drag.
        if (null == velocityTracker) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                activePointerId = event.getPointerId(event.getActionIndex());
                lastX = downX = event.getRawX();
                lastY = downY = event.getRawY();
                break;
            }
            // Tracking switches to the finger that just went down, and the delta origin is reset
            // so the next move does not jump.
            case MotionEvent.ACTION_POINTER_DOWN: {
                final int index = event.getActionIndex();
                lastX = event.getRawX();
                lastY = event.getRawY();
                activePointerId = MotionEventCompat.getPointerId(event, index);
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // A drag not yet locked in during interception, for example when no child took the
                // press, can still start here by the same slop test.
                if (!dragging) {
                    checkDragDirection(event);
                    if (blocked) {
                        return false;
                    }
                }

                if (dragging) {
                    // Called only to clear activePointerId if the tracked finger is no longer in
                    // the event.
                    getPointerYOrX(event, activePointerId);
                    if (activePointerId == -1) {
                        break;
                    }

                    // Moving up by 10 px gives vy = 10 and adds 10 to offsetY; onScroll gets the
                    // delta in its third argument and the running offset in its fifth.
                    if (direction == 1) {
                        final float y = event.getRawY();
                        float vy = lastY - y;
                        lastY = y;
                        offsetY += vy;
                        if(scrollListener != null) {
                            scrollListener.onScroll(direction,0,vy,0,offsetY);
                        }
                    } else {
                        final float x = event.getRawX();
                        final float vx = lastX - x;
                        lastX = x;
                        offsetX += vx;
                        if(scrollListener != null) {
                            scrollListener.onScroll(direction,vx,0,offsetX,0);
                        }
                    }
                }
            }

            break;

            // The other pointer's local position is turned into raw coordinates by adding the
            // event's raw-minus-local offset. For example, getRawX 500, getX 100 and getX(i) 250
            // give lastX 650.
            case MotionEvent.ACTION_POINTER_UP: {
                updateActivePointer(event);
                final int pointerIndex = getPointerYOrX(event, activePointerId);
                if (activePointerId != -1 && pointerIndex != -1) {
                    lastX = event.getX(pointerIndex) + event.getRawX() - event.getX();
                    lastY = event.getY(pointerIndex) + event.getRawY() - event.getY();
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A release only does something when a drag is in progress.
                if (dragging) {
                    final VelocityTracker vt = velocityTracker;
                    // Velocity in pixels per second, capped at maxFlingVelocity.
                    vt.computeCurrentVelocity(1000, maxFlingVelocity); // units:pixels per second

                    if (direction == 1) {
                        final int vy = (int) vt.getYVelocity(activePointerId);

                        getPointerYOrX(event, activePointerId);
                        if (activePointerId != -1) {
                            // Holds the signed raw distance in pixels from the press to the
                            // release.
                            int duration = (int) (event.getRawY() - downY);
                            // A fling needs distance above edgeSlopPx and speed above
                            // minFlingVelocity, both with the same sign. Otherwise it settles with
                            // the running offset. For example, with edgeSlopPx 75, press y 200,
                            // release y 400 and vy 1500, the result is onFling(1, false).
                            if (Math.abs(duration) > edgeSlopPx &&
                                    Math.abs(vy) > minFlingVelocity) {
                                if (vy > 0 && duration > 0) {

                                    if (scrollListener != null) {
                                        scrollListener.onFling(direction, false);
                                    }
                                } else if (vy < 0 && duration < 0) {

                                    if (scrollListener != null) {
                                        scrollListener.onFling(direction, true);
                                    }
                                } else {

                                    if (scrollListener != null) {
                                        scrollListener.onSettle(direction, 0, offsetY);
                                    }
                                }
                            } else {
                                if (scrollListener != null) {
                                    scrollListener.onSettle(direction, 0, offsetY);
                                }
                            }
                        }

                    } else {
                        // Mirrors the vertical case: a rightward fling passes close = false, a
                        // leftward one close = true, and a settle passes offsetX.
                        final int vx = (int) vt.getXVelocity(activePointerId);

                        getPointerYOrX(event, activePointerId);
                        if (activePointerId != -1) {
                            int duration = (int) (event.getRawX() - downX);
                            if (Math.abs(duration) > edgeSlopPx &&
                                    Math.abs(vx) > minFlingVelocity) {
                                if (vx > 0 && duration > 0) {
                                    if (scrollListener != null) {
                                        scrollListener.onFling(direction, false);
                                    }
                                } else if (vx < 0 && duration < 0) {
                                    if (scrollListener != null) {
                                        scrollListener.onFling(direction, true);
                                    }
                                } else {

                                    if (scrollListener != null) {
                                        scrollListener.onSettle(direction, offsetX, 0);

                                    }
                                }
                            } else {
                                if (scrollListener != null) {
                                    scrollListener.onSettle(direction, offsetX, 0);
                                }
                            }
                        }
                    }
                    // Runs only after a drag, so the next drag's offsets start from zero;
                    // resetTouch then recycles the tracker.
                    offsetX = 0;
                    offsetY = 0;
                    activePointerId = -1;
                    resetTouch();
                }
                break;
        }
        return true;
    }

    /**
     * Only stops new drags from starting; events still reach children and listeners.
     */
    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public void setOnScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }




    /**
     * onScroll receives each move's delta in offsetX/offsetY and the running totals in
     * ratioX/ratioY, all in pixels; onSettle receives the running totals.
     */
    public interface ScrollListener {
        void onScroll(int direction, float offsetX, float offsetY, float ratioX, float ratioY);

        void onSettle(int direction, float ratioX, float ratioY);

        void onFling(int direction, boolean close);
    }

    /**
     * Called with true on press and with false on release or cancel.
     */
    public interface TouchListener {
        void onTouchStateChanged(boolean touching);
    }
}
