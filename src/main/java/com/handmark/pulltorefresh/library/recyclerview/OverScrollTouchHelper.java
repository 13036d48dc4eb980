/*
 * Lets a view capture a vertical drag and move its own offset through a Callback before the child
 * sees it. handleTouchEvent works out the gesture direction from raw Y. When that direction
 * changes and canScrollEdge agrees, it captures the gesture and sends a CANCEL to the
 * TouchDispatcher. Later moves of the same gesture go to scrollBy, and lifting the finger settles
 * through fling on an OverScroller. The owner must call computeScroll on each frame so scrollTo
 * follows the scroller.
 */
package com.handmark.pulltorefresh.library.recyclerview;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

public final class OverScrollTouchHelper {
    /**
     * Default callback answers mean "no edge can be scrolled and no range exists", so a helper
     * with an unmodified callback never captures a gesture.
     */
    public static abstract class Callback {
        public boolean canScrollEdge(View view,int edge) {
            return false;
        }
        public boolean scrollBy(int dy) {
            return false;
        }
        public void scrollTo(int y) {

        }

        public int getMinOffset() {
            return 0;
        }

        public int getMaxOffset() {
            return 0;
        }

        public int getCurrentOffset() {
            return 0;
        }


    }


    /**
     * Receives events the helper rewrites: a CANCEL when the helper takes a gesture over, and a
     * DOWN when it hands one back.
     */
    public interface TouchDispatcher {
        boolean dispatchTouch(MotionEvent event);
    }



    VelocityTracker velocityTracker;
    OverScroller scroller;

    private float downY;
    private int lastY;
    private long downTime;
    private View targetView;
    /**
     * -1 means no direction yet in this gesture, 0 means reset by toggleDirection, 1 means the
     * finger moved up and 2 means it moved down.
     */
    private int direction;
    /**
     * Bit 1 hands the gesture back when the offset rests at the max end; bit 2 does the same at
     * the min end; 0 disables hand-back.
     */
    private int edgeMode;
    private int touchSlop;
    /**
     * View-local Y of a gesture just handed back with a synthetic DOWN; Integer.MIN_VALUE when
     * there is none.
     */
    private int pendingY;

    private TouchDispatcher listener;
    private Callback callback;

    public OverScrollTouchHelper(View targetView, Callback callback, TouchDispatcher listener) {
        this.targetView = targetView;
        this.callback = callback;
        this.listener = listener;
        scroller = new OverScroller(targetView.getContext());
        touchSlop = ViewConfiguration.get(targetView.getContext()).getScaledTouchSlop();
    }

    /**
     * A gesture counts as captured only while downTime holds that gesture's down time, so -1 marks
     * "not captured".
     */
    private boolean isSameDownGesture(MotionEvent event) {
        return downTime > 0 && downTime == event.getDownTime();
    }


    /**
     * From 1 or 2 the direction becomes 0, so the next move can re-detect a direction; -1 stays
     * -1.
     */
    public void toggleDirection() {
        direction = direction != -1 ? 0 : -1;
    }
    public void setEdgeMode(int mode) {
        edgeMode = mode;
    }

    /**
     * Animates the offset from its current value to the min or max end, then returns true. It
     * returns false when there is no callback or when the offset already sits at the chosen end.
     */
    public boolean fling(float velocityY) {
        if (callback != null) {
            scroller.abortAnimation();
            int start = callback.getMinOffset();
            int end = callback.getMaxOffset();
            int current = callback.getCurrentOffset();
            boolean scrollDown;
            if (velocityY == 0) {
                // without velocity, settle towards the nearer end unless a direction is known
                if (direction != 1 && direction != 2) {
                    // Example: min 0, max 200, current 50 with no direction gives 50 < 100, so the
                    // offset settles towards the max end.
                    scrollDown = current < (start + end) / 2;
                } else scrollDown = direction == 1;
            } else {
                // A negative velocity, that is an upward fling, scrolls towards the max end.
                scrollDown = velocityY < 0;
            }
            int rangeY;
            if (scrollDown) {

                rangeY = end - current;
            } else {
                rangeY = start - current;
            }
            if (rangeY != 0) {
                int duration = 0;
                if (velocityY != 0)
                    duration = Math.round(Math.abs(rangeY / velocityY) * 1000) * 4;

                scroller.startScroll(0, current, 0, rangeY, Math.min(Math.max(duration, 300), 600));
                ViewCompat.postInvalidateOnAnimation(targetView);
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true when the helper consumed the event; in that case the caller does not pass it
     * on.
     */
    public boolean handleTouchEvent(@NonNull MotionEvent e) {
        if (callback == null) {
            return false;
        }
        final int action = MotionEventCompat.getActionMasked(e);

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        switch (action) {
            // DOWN falls through into default on purpose, so it shares the reset of lastY,
            // direction, downTime and pendingY.
            case MotionEvent.ACTION_DOWN:
                downY = e.getRawY();
                velocityTracker.clear();
                // a new gesture also resets the tracking state below
            default:
                if (action != MotionEvent.ACTION_DOWN) {
                    // UP, CANCEL and the other non-move actions end a captured gesture with a
                    // fling at the tracked velocity, in pixels per second.
                    if (isSameDownGesture(e)) {
                        velocityTracker.computeCurrentVelocity(1000);
                        fling(velocityTracker.getYVelocity());
                        velocityTracker.clear();
                    }
                }
                lastY = Integer.MIN_VALUE;
                direction = -1;
                downTime = -1;
                // If a handed-back gesture ends before it moved past the touch slop, the
                // dispatcher gets a CANCEL instead of an UP, so no tap is delivered from it.
                if (action == MotionEvent.ACTION_UP && pendingY != Integer.MIN_VALUE && listener != null) {

                    e.setAction(MotionEvent.ACTION_CANCEL);
                    listener.dispatchTouch(e);
                    e.setAction(action);
                    pendingY = Integer.MIN_VALUE;
                    return true;
                }
                pendingY = Integer.MIN_VALUE;
                break;
            case MotionEvent.ACTION_MOVE: {
                // Once the finger has moved past the touch slop from the hand-back point, the
                // handed-back gesture is treated as a real drag.
                if (pendingY != Integer.MIN_VALUE && Math.abs(e.getY() - pendingY) > touchSlop) {
                    pendingY = Integer.MIN_VALUE;
                }

                final float currentY = e.getRawY();
                if (!isSameDownGesture(e)) {
                    int gestureDirection;
                    // The first direction is measured from the DOWN position and needs at least
                    // touchSlop of travel. Later changes compare against the previous move with no
                    // threshold.
                    if (direction == -1) {
                        float condition = currentY - downY;
                        if (Math.abs(condition) >= touchSlop) {
                            gestureDirection = condition > 0 ? 2 : 1;
                        } else
                            gestureDirection = direction;
                    } else if (lastY == Integer.MIN_VALUE || currentY == lastY) {
                        gestureDirection = direction;
                    } else {
                        float condition = currentY - lastY;
                        gestureDirection = condition > 0 ? 2 : 1;
                    }

                    lastY = (int) currentY;
                    // Only a fresh, real direction (1 or 2) can trigger a capture; staying in the
                    // same direction does nothing.
                    if (gestureDirection > 0 && gestureDirection != direction) {
                        direction = gestureDirection;
                        if (callback.canScrollEdge(targetView,gestureDirection)) {
                            // Recording the down time marks this gesture as captured. The child is
                            // cancelled so it drops its own handling of the drag.
                            downTime = e.getDownTime();

                            if (listener != null) {
                                e.setAction(MotionEvent.ACTION_CANCEL);
                                listener.dispatchTouch(e);
                                e.setAction(action);
                            }
                            scroller.abortAnimation();
                            return true;
                        }

                    }


                } else {
                    if (lastY != Integer.MIN_VALUE) {
                        final float y = e.getY();
                        float x = e.getX();
                        // Raw Y goes into the velocity tracker because local Y shifts as the
                        // offset moves the view. The original location is restored afterwards.
                        e.setLocation(x, currentY);
                        velocityTracker.addMovement(e);
                        e.setLocation(x, y);
                        int diff = (int) currentY - lastY;


                        // scrollBy returning false means the offset can no longer move this way,
                        // so the capture ends and direction detection starts over.
                        if (!callback.scrollBy(diff)) {


                            toggleDirection();
                            downTime = -1;
                            // When the offset rests at an end chosen by edgeMode, the dispatcher
                            // receives the move as a new DOWN, so the child continues the gesture
                            // from here.
                            if (listener != null && edgeMode != 0) {

                                // hand the gesture back to the dispatcher when resting on a matching edge
                                boolean dispatchTouch = false;
                                if ((edgeMode & 1) == 1) {
                                    if (callback.getMaxOffset() == callback.getCurrentOffset())
                                        dispatchTouch = true;
                                }
                                if (!dispatchTouch && (edgeMode & 2) == 2) {
                                    if (callback.getMinOffset() == callback.getCurrentOffset())
                                        dispatchTouch = true;
                                }
                                if (dispatchTouch) {
                                    e.setAction(MotionEvent.ACTION_DOWN);
                                    listener.dispatchTouch(e);
                                    e.setAction(action);
                                    pendingY = (int) y;
                                }
                            }



                        }

                    }

                    lastY = (int) currentY;
                    return true;
                }
                break;
            }

        }


        return false;
    }


    /**
     * Applies one step of a fling started by fling(); each step that is not the last requests
     * another animation frame.
     */
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            final boolean keepScrolling = !scroller.isFinished();
            if (callback != null)
                callback.scrollTo(scroller.getCurrY());
            if (keepScrolling) {
                ViewCompat.postInvalidateOnAnimation(targetView);
            }
        }
    }

    public boolean isScrolling() {
        return !scroller.isFinished();
    }


}
