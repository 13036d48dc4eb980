/*
 * A container that turns vertical drags on its content into swipe callbacks and passes back-key
 * presses to the same listener. Movement reaches it by two paths. As a nested-scroll parent it
 * reports scroll distance a child could not consume. Through its own touch dispatch it follows the
 * active pointer's raw Y and reports per-move deltas once the drag passes the touch slop.
 * dispatchTouchEvent records positions and velocity before handing each event down, onTouchEvent
 * and onNestedScroll read that state, and the end of a gesture reports the fling velocity.
 */
package com.ss.android.ugc.detail.detail.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.NestedScrollingParentHelper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NewSwipeDownLayout extends FrameLayout implements NestedScrollingParent {

    public static ChangeQuickRedirect redirector;

    /**
     * Records the accepted nested-scroll axes so getNestedScrollAxes can report them.
     */
    private NestedScrollingParentHelper scrollingParentHelper;

    /**
     * Raw Y of the DOWN event; a drag starts only when movement from it exceeds the touch slop.
     */
    private float initialY;
    /**
     * lastY and previousY hold the two latest raw Y positions of the followed pointer; their
     * difference is the delta reported on each move.
     */
    private float lastY;
    private float previousY;
    private int touchSlop;
    protected VelocityTracker velocityTracker;
    private int maxFlingVelocity;
    /**
     * Id of the pointer being followed; it changes when a second finger goes down or the followed
     * finger lifts.
     */
    private int activePointerId;
    /**
     * Set once the slop is passed or a nested scroll overflows during a touch; after that, moves
     * are reported to the listener.
     */
    private boolean dragging = false;
    /**
     * True from a DOWN inside the bounds until UP or CANCEL; only then can a nested scroll turn
     * into an intercepted drag.
     */
    private boolean touching = false;
    /**
     * Returned by onInterceptTouchEvent, so once set it takes the rest of the gesture away from
     * the children.
     */
    private boolean intercepted = false;
    private SwipeDownListener swipeDownListener;
    /**
     * When set, every event except a new DOWN is refused for the rest of the gesture.
     */
    private boolean touchBlocked = false;

    public NewSwipeDownLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public NewSwipeDownLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NewSwipeDownLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public NewSwipeDownLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, 21746, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, 21746, new Class[0], Void.TYPE);
            return;
        }
        // The slop and the maximum fling velocity come from the system configuration, so they
        // scale with screen density.
        ViewConfiguration vc = ViewConfiguration.get(getContext());
        touchSlop = vc.getScaledTouchSlop();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        scrollingParentHelper = new NestedScrollingParentHelper(this);
    }

    public void setContentView(@LayoutRes int layoutResID) {
        if (PatchProxy.isSupport(new Object[]{new Integer(layoutResID)}, this, redirector, false, 21747, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(layoutResID)}, this, redirector, false, 21747, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (layoutResID > 0) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            removeAllViews();
            inflater.inflate(layoutResID, this);
        }
    }

    public void setContentView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, redirector, false, 21748, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, redirector, false, 21748, new Class[]{View.class}, Void.TYPE);
            return;
        }
        removeAllViews();
        addView(view);
    }

    @Override
    public int getNestedScrollAxes() {
        // Reports the axes the helper recorded when a nested scroll was last accepted.
        return PatchProxy.isSupport(new Object[0], this, redirector, false, 21751, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, redirector, false, 21751, new Class[0], Integer.TYPE)).intValue() : this.scrollingParentHelper.getNestedScrollAxes();
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        // Only the vertical-axis flag, value 2 among the nested-scrolling constants, is accepted,
        // so horizontal or combined nested scrolls are not joined.
        return axes == 2;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        if (PatchProxy.isSupport(new Object[]{child, target, new Integer(axes)}, this, redirector, false, 21749, new Class[]{View.class, View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{child, target, new Integer(axes)}, this, redirector, false, 21749, new Class[]{View.class, View.class, Integer.TYPE}, Void.TYPE);
        } else if (axes == 2) {
            this.scrollingParentHelper.onNestedScrollAccepted(child, target, axes);
        }
    }

    /**
     * Pre-scroll consumes nothing, so the child always scrolls first and only the distance it
     * leaves over reaches onNestedScroll.
     */
    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
    }

    @Override
    public void onStopNestedScroll(View target) {
        if (PatchProxy.isSupport(new Object[]{target}, this, redirector, false, 21750, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, redirector, false, 21750, new Class[]{View.class}, Void.TYPE);
        } else {
            this.scrollingParentHelper.onStopNestedScroll(target);
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        if (PatchProxy.isSupport(new Object[]{target, new Integer(dxConsumed), new Integer(dyConsumed), new Integer(dxUnconsumed), new Integer(dyUnconsumed)}, this, redirector, false, 21752, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, new Integer(dxConsumed), new Integer(dyConsumed), new Integer(dxUnconsumed), new Integer(dyUnconsumed)}, this, redirector, false, 21752, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (dyUnconsumed != 0) {
            if (Logger.debug()) {
                Log.e("NewSwipeDownLayout", "onTouchMove from onNestedScroll : dyUnconsumed :" + dyUnconsumed);
            }
            if (swipeDownListener != null) {
                swipeDownListener.onSwipeMove(-dyUnconsumed);
            }
            // While a finger is down, an overflowing nested scroll becomes this layout's own drag:
            // interception takes the following events from the child, and onTouchEvent reports
            // them.
            if (touching) {
                intercepted = true;
                this.dragging = true;
            }
        }
    }

    /**
     * Flings are left to the child; the release velocity is reported from dispatchTouchEvent
     * instead.
     */
    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return false;
    }

    private void checkStartDrag(MotionEvent motionEvent) {
        if (PatchProxy.isSupport(new Object[]{motionEvent}, this, redirector, false, 21755, new Class[]{MotionEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{motionEvent}, this, redirector, false, 21755, new Class[]{MotionEvent.class}, Void.TYPE);
        } else if (MotionEventCompat.findPointerIndex(motionEvent, this.activePointerId) != -1 && Math.abs(motionEvent.getRawY() - this.initialY) > ((float) this.touchSlop)) {
            this.dragging = true;
        }
    }

    /**
     * Because this request is ignored, children cannot stop the interception once intercepted is
     * set.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private void initVelocityTracker() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, 21757, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, 21757, new Class[0], Void.TYPE);
            return;
        }
        // The tracker is created lazily on the first move and kept until the gesture ends.
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
            this.velocityTracker.clear();
        }
    }

    private void onPointerUp(MotionEvent motionEvent) {
        if (PatchProxy.isSupport(new Object[]{motionEvent}, this, redirector, false, 21756, new Class[]{MotionEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{motionEvent}, this, redirector, false, 21756, new Class[]{MotionEvent.class}, Void.TYPE);
            return;
        }
        int index = MotionEventCompat.getActionIndex(motionEvent);
        if (MotionEventCompat.getPointerId(motionEvent, index) == this.activePointerId) {
            // the active pointer went up: continue with the other one
            int newIndex = index == 0 ? 1 : 0;
            // At most two pointers are handled: the other one becomes active. Its Y is local, so
            // the primary pointer's raw-minus-local offset is added to bring it into the raw
            // coordinates used elsewhere.
            this.activePointerId = motionEvent.getPointerId(newIndex);
            this.lastY = previousY = motionEvent.getY(newIndex) + (motionEvent.getRawY() - motionEvent.getY());
        }
    }

    private void recycleVelocityTracker() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, 21758, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, 21758, new Class[0], Void.TYPE);
            return;
        }
        if (Logger.debug()) {
            Log.e("NewSwipeDownLayout", "recycleVelocityTracker()");
        }
        if (this.velocityTracker != null) {
            this.velocityTracker.recycle();
            this.velocityTracker = null;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, redirector, false, 21759, new Class[]{KeyEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, redirector, false, 21759, new Class[]{KeyEvent.class}, Boolean.TYPE)).booleanValue();
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (getKeyDispatcherState() == null) {
                return super.dispatchKeyEvent(event);
            }
            KeyEvent.DispatcherState dispatcherState;
            // The back key is consumed and tracked on its first DOWN so that the matching UP can
            // be recognised; repeats fall through to the default dispatch.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                dispatcherState = this.getKeyDispatcherState();
                if (dispatcherState != null) {
                    dispatcherState.startTracking(event, this);
                }

                return true;
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                dispatcherState = this.getKeyDispatcherState();
                // Only a tracked, uncancelled UP counts as a back press; it is consumed even when
                // no listener is set.
                if (dispatcherState != null && dispatcherState.isTracking(event) && !event.isCanceled()) {
                    if (swipeDownListener != null) {
                        swipeDownListener.onBackPressed();
                    }

                    return true;
                }
            }

            return super.dispatchKeyEvent(event);
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Children receive events until a nested scroll sets the flag during a touch; the flag is
        // cleared again on the next DOWN.
        return intercepted;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, redirector, false, 21753, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, redirector, false, 21753, new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }

        int action = MotionEventCompat.getActionMasked(ev);
        // Once a gesture is blocked, every event except a new DOWN is refused here without
        // reaching the children.
        if (action != MotionEvent.ACTION_DOWN && touchBlocked) {
            return false;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            this.dragging = false;
            intercepted = false;
            touchBlocked = false;
            // All three Y values start at the DOWN position, so the first move's delta is measured
            // from there.
            this.initialY = lastY = previousY = ev.getRawY();
            float currentX = ev.getRawX();
            this.activePointerId = MotionEventCompat.getPointerId(ev, MotionEventCompat.getActionIndex(ev));
            int[] position = new int[2];
            // The screen location is compared with raw coordinates, so the bounds test holds
            // wherever the layout sits on screen.
            getLocationOnScreen(position);

            // Without a listener, a DOWN outside the bounds is neither blocked nor marked as
            // touching, and it is dispatched normally.
            if (currentX < position[0] || currentX >= position[0] + getWidth()
                    || initialY < position[1] || initialY >= position[1] + getHeight()) {
                // touch started outside this view: notify and ignore the rest of the gesture
                if (swipeDownListener != null) {
                    swipeDownListener.onSwipeStart();
                    touchBlocked = true;
                    return false;
                }
            } else {
                touching = true;
                if (Logger.debug()) {
                    Logger.e("NewSwipeDownLayout", "setTouching : true");
                }
            }
        } else if (action == MotionEvent.ACTION_POINTER_DOWN) {
            int pointerIndex = MotionEventCompat.getActionIndex(ev);
            // A second finger becomes the followed pointer, and both Y values restart at the
            // event's raw Y so that no jump is reported.
            this.lastY = ev.getRawY();
            previousY = lastY;
            this.activePointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Velocity is sampled on every move, whichever pointer moved.
            this.initVelocityTracker();
            this.velocityTracker.addMovement(ev);
            // Positions advance only while the followed pointer is present; previousY takes the
            // old lastY so that onTouchEvent sees exactly one step of movement.
            if (MotionEventCompat.findPointerIndex(ev, this.activePointerId) != -1) {
                previousY = lastY;
                this.lastY = ev.getRawY();
            }
        } else if (action == MotionEvent.ACTION_POINTER_UP) {
            this.onPointerUp(ev);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
            if (Logger.debug()) {
                Logger.e("NewSwipeDownLayout", "setTouching : false");
            }
            if (velocityTracker != null) {
                // Velocity is in pixels per second, capped at the system maximum. A gesture with
                // no moves never created the tracker, so a plain tap ends without onSwipeRelease.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocityY = this.velocityTracker.getYVelocity(activePointerId);
                float velocityX = this.velocityTracker.getXVelocity(activePointerId);
                if (Logger.debug()) {
                    Log.e("NewSwipeDownLayout", "velocityY : " + velocityY + "    velocityX : " + velocityX);
                }
                this.recycleVelocityTracker();
                if (swipeDownListener != null) {
                    if (Logger.debug()) {
                        Logger.e("NewSwipeDownLayout", "onTouchUp from ACTION_UP OR ACTION_CANCEL");
                    }
                    swipeDownListener.onSwipeRelease(velocityY, velocityX);
                }
            }
        }

        // Children get each event only after the state above is updated, so onTouchEvent reads
        // fresh lastY and previousY. Returning true keeps this layout receiving the whole gesture
        // whatever the children do.
        super.dispatchTouchEvent(ev);
        return true;

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, redirector, false, 21754, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, redirector, false, 21754, new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        boolean extracted = true;
        // Action 2 is ACTION_MOVE; the other actions were already handled in dispatchTouchEvent.
        if (MotionEventCompat.getActionMasked(event) == 2) {
            if (!dragging) {
                this.checkStartDrag(event);
            }

            if (dragging && MotionEventCompat.findPointerIndex(event, this.activePointerId) != -1) {
                // The delta is positive when the finger moves down: previousY 400 and lastY 412
                // report 12.
                float deltaY = lastY - previousY;
                if (swipeDownListener != null) {
                    if (Logger.debug()) {
                        Log.e("NewSwipeDownLayout", "onTouchMove from ACTION_MOVE :" + deltaY);
                    }
                    swipeDownListener.onSwipeMove(deltaY);
                }
            }
        }

        // Always returning true keeps this view as the touch target, so it goes on getting move
        // events when no child handles the gesture.
        return extracted;
    }

    public void setSwipeDownListener(SwipeDownListener swipeDownListener) {
        this.swipeDownListener = swipeDownListener;
    }

    /**
     * Callbacks raised from touch, nested-scroll and back-key handling; this layout ignores their
     * boolean results.
     */
    public interface SwipeDownListener {
        boolean onSwipeStart();

        boolean onSwipeMove(float deltaY);

        void onSwipeRelease(float velocityY, float velocity);

        void onBackPressed();
    }
}
