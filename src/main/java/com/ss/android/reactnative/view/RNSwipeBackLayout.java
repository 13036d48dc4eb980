/*
 * Hosts a single child and, for each gesture, decides whether the child keeps the touches, a
 * ViewDragHelper takes them, or a vertical swipe with fading is reported to a SwipeBackDelegate.
 * onInterceptTouchEvent records the raw down point and classifies the first move beyond touch slop
 * as horizontal (edge 0) or vertical (2 for down, 3 for up). It then asks the delegate and checks
 * whether the child can still scroll that way, and either leaves the gesture to the child or
 * intercepts it. While a fading swipe runs, onTouchEvent turns the raw offset into an alpha for
 * the delegate; otherwise events feed the drag helper. Measure and layout stretch the child over
 * the padding box.
 */
package com.ss.android.reactnative.view;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.ss.android.reactnative.utils.ScrollHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A layout with a single child that is dragged through a ViewDragHelper, or swiped vertically with
 * transparency through a SwipeBackDelegate.
 */
public class RNSwipeBackLayout extends ViewGroup {

    @Retention(RetentionPolicy.SOURCE)
    public @interface DragEdge {
    }

    /**
     * Set in onSizeChanged; getDragRange picks one of them from the current dragEdge.
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * 0 和 1 为水平方向，2 和 3 为垂直方向
     */
    @DragEdge
    private int dragEdge;

    /**
     * 垂直方向的滑动距离
     */
    private float verticalFinishAnchor;
    /**
     * 水平方向滑动的距离
     */
    private float horizontalFinishAnchor;
    /**
     * 设置是否需要绘制阴影
     */
    private boolean drawShadow;
    /**
     * 判定是否触发的最小距离
     */
    private int touchSlop;
    /**
     * 判定是否触发的触摸方向
     */
    private float downX;
    /**
     * Raw screen coordinates of the last down event; onTouchEvent also measures the swipe offset
     * from downY.
     */
    private float downY;
    /**
     * 设置是否在上下滑动的时候，使用透明化
     */
    private boolean transparencyEnabled;
    /**
     * 是否还未确定drag方向
     */
    private boolean touchDown;
    /**
     * 设置是否是多点触摸
     */
    private boolean multiTouch;

    /**
     * 设置滑动进行中的标记
     */
    private boolean swipeInProgress;

    /**
     * Resolved lazily by ensureContentView on the first intercepted event, and not looked up again
     * once non-null.
     */
    private View wrapView;
    private ViewDragHelper dragHelper;
    private OnFinishListener onFinishListener;
    private SwipeBackDelegate swipeBackDelegate;
    /**
     * Picked once, when wrapView is first resolved: a direct scrolling child of the wrapped group,
     * else the group itself, else the non-group child.
     */
    private View mScrollTarget;

    protected RNSwipeBackLayout() {
        super(null);
    }

    /**
     * Called inside the try in onInterceptTouchEvent, so the IllegalStateException for extra
     * children ends in that catch and interception is declined. With no children, wrapView stays
     * null and the lookup is retried on the next event.
     */
    private void ensureContentView() {
        if (wrapView == null) {
            if (getChildCount() > 1) {
                throw new IllegalStateException("SwipeBackLayout must contains only one direct child");
            }
            wrapView = getChildAt(0);

            if (mScrollTarget == null && wrapView != null) {
                if (wrapView instanceof ViewGroup) {
                    findScrollTarget((ViewGroup) wrapView);
                } else {
                    mScrollTarget = wrapView;
                }
            }
        }
    }

    /**
     * 查找第一个可滚动的子View，没有则使用viewGroup本身
     */
    private void findScrollTarget(ViewGroup viewGroup) {
        // Defaults to the group so the target is never left null, even when the group has no
        // scrolling child.
        mScrollTarget = viewGroup;
        if (viewGroup.getChildCount() > 0) {
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = viewGroup.getChildAt(i);
                // Only direct children are checked, and the first match in child order wins;
                // nested scrolling views are not found.
                if (child instanceof AbsListView || child instanceof ScrollView || child instanceof ViewPager || child instanceof WebView) {
                    mScrollTarget = child;
                    break;
                }
            }

        }
    }

    private boolean isSwipeAllowed(MotionEvent event, int direction) {
        // With no delegate set, every direction is allowed.
        return swipeBackDelegate == null ? true : swipeBackDelegate.canSwipe(event, direction);
    }

    /**
     * Edges 0 and 1 use the width; 2, 3 and any other value use the height. For example, edge 3 on
     * a 1080x1920 view returns 1920.
     */
    private int getDragRange() {
        switch (dragEdge) {
            case 0:
            case 1:
                return viewWidth;
            case 2:
            case 3:
                return viewHeight;
            default:
                return viewHeight;
        }
    }

    /**
     * Same split as getDragRange: the horizontal anchor for edges 0 and 1, the vertical anchor
     * otherwise.
     */
    private float getFinishAnchor() {
        switch (dragEdge) {
            case 0:
            case 1:
                return horizontalFinishAnchor;
            case 2:
            case 3:
                return verticalFinishAnchor;
            default:
                return verticalFinishAnchor;
        }
    }

    @Override
    public void computeScroll() {
        // Keeps requesting animation frames while the drag helper is still settling a released
        // view.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final int action = ev.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cleared at the end of every gesture here, because dispatch sees every event.
                // Once multiTouch is set, onInterceptTouchEvent declines the rest of the gesture.
                multiTouch = false;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @DragEdge
    public int getDragEdge() {
        return dragEdge;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean canInterceptTouch = false;
        if (isEnabled() && !multiTouch) {
            int action = ev.getActionMasked();
            // A second pointer marks the whole gesture as multi-touch, so this layout stops
            // intercepting until up or cancel.
            if (action == MotionEvent.ACTION_POINTER_DOWN) {
                multiTouch = true;
                return false;
            }
            try {
                ensureContentView();
                if (action == MotionEvent.ACTION_DOWN) {
                    // Slop is read again on every down from the system configuration.
                    touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    downX = ev.getRawX();
                    downY = ev.getRawY();
                    touchDown = true;
                    canInterceptTouch = false;
                } else if (touchDown && action == MotionEvent.ACTION_MOVE) {
                    touchDown = false;
                    float dx = Math.abs(ev.getRawX() - downX);
                    float dy = Math.abs(ev.getRawY() - downY);
                    // Still inside the slop circle, so the direction stays undecided; for example
                    // dx=3 and dy=4 give 5, under a slop of 8. That event goes to the drag
                    // helper's own intercept test.
                    if (Math.hypot(dx, dy) < touchSlop) {
                        touchDown = true;
                        canInterceptTouch = true;
                    } else if (dy > dx) {
                        dragEdge = ev.getRawY() > downY ? 2 : 3;
                        canInterceptTouch = false;
                    } else {
                        dragEdge = 0;
                        canInterceptTouch = false;
                    }
                }
                if (canInterceptTouch) {
                    return dragHelper.shouldInterceptTouchEvent(ev);
                } else {
                    // check if this can swipe
                    if (!isSwipeAllowed(ev, dragEdge)) {
                        dragHelper.cancel();
                        return false;
                    }

                    //1 如果是可滑动的view，请求父类不拦截
                    if (!touchDown && !canInterceptTouch) {
                        if (dragEdge == 0 && ScrollHelper.canScrollHorizontally(getChildAt(0), (int) downX, (int) downY, -1)) {
                            requestDisallowInterceptTouchEvent(true);
                            return false;
                        } else if (dragEdge != 0 && ScrollHelper.canScrollVertically(getChildAt(0), (int) downX, (int) downY, dragEdge == 2 ? -1 : 1)) {
                            requestDisallowInterceptTouchEvent(true);
                            return false;
                        }
                    }

                    // Runs on any move once the direction is vertical, including the move that
                    // decided it. It starts the fading swipe, makes this layout's background fully
                    // transparent, drops drag-helper tracking, and returns true so the following
                    // events reach onTouchEvent.
                    if (transparencyEnabled && action == MotionEvent.ACTION_MOVE && (dragEdge == 3 || dragEdge == 2)) {
                        swipeInProgress = true;
                        //1. 如果swipeInProgress，那么自己消费这个事件，同时自己背景设置为透明
                        // Initiate transparency if needed
                        setBackgroundColor(0x00000000);
                        //1.2 swipeInProgress在onInterceptTouch设置，所以这里，我们不要让父亲处理事件，所以这里返回拦截
                        //cancel the drag, so we not to impact touch event
                        dragHelper.cancel();
                        return true;
                    } else {
                        //other situation, just let the drag helper decide
                        return dragHelper.shouldInterceptTouchEvent(ev);
                    }

                }
            } catch (Exception exception) {
            }
            // Reached when the decision threw; the layout then does not intercept.
            return false;
        }
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (getChildCount() == 0) {
            return;
        }

        final View childView = getChildAt(0);
        // The child fills the box inside the padding, from the same sizes that onMeasure gave it.
        int childWidth = width - getPaddingLeft() - getPaddingRight();
        int childHeight = height - getPaddingTop() - getPaddingBottom();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        childView.layout(left, top, left + childWidth, top + childHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() > 1) {
            throw new IllegalStateException("SwipeBackLayout must contains only one direct child.");
        }
        if (getChildCount() > 0) {
            final View childView = getChildAt(0);
            // The child is measured EXACTLY to this view's size minus padding; for example a width
            // of 1080 with padding 16 on each side gives 1048.
            int childWidthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            int childHeightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
            childView.measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
        viewWidth = w;
        // Anchors default to a quarter of the size only while they are not yet positive, so a
        // height of 1920 gives 480. After that they are kept through later size changes.
        verticalFinishAnchor = verticalFinishAnchor > 0 ? verticalFinishAnchor : viewHeight * 0.25f;
        horizontalFinishAnchor = horizontalFinishAnchor > 0 ? horizontalFinishAnchor : viewWidth * 0.25f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        //1 被允许swipe了，会走这个
        if (transparencyEnabled && swipeInProgress) {
            // Positive when the finger has moved down from the raw down point.
            int dY = (int) (ev.getRawY() - downY);
            // Alpha falls linearly from 255 to 0 as |dY| reaches two thirds of the height, and is
            // clamped at 0 beyond that. For a height of 1800 and dY=600: 1 - 900/1800 = 0.5, and
            // 255*0.5 = 127.5, truncated to 127.
            int alpha = (int) (255 * Math.max(1 - Math.abs(dY) * 1.5f / getHeight(), 0));

            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    //1 被允许swipe的view，进行着swipe
                    if (swipeBackDelegate != null) {
                        swipeBackDelegate.onSwiping(dY, alpha);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    //1 被允许swipe的view，swipe 释放
                    swipeInProgress = false;
                    if (swipeBackDelegate != null) {
                        swipeBackDelegate.onSwipeReleased(dY, alpha);
                    }
                    break;
                default:
                    break;
            }
        } else {
            try {
                // All other touches drive the drag helper; its exceptions are caught, and the
                // event still counts as consumed.
                dragHelper.processTouchEvent(ev);
            } catch (Exception exception) {
            }
        }
        // Always consumes, so this view keeps receiving the rest of a gesture it has taken.
        return true;
    }


    public void setDrawShadow(boolean drawShadow) {
        this.drawShadow = drawShadow;
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    public void setSwipeBackDelegate(SwipeBackDelegate delegate) {
        swipeBackDelegate = delegate;
    }

    /**
     * Must be on before a vertical move for the fading-swipe path in onInterceptTouchEvent to
     * start.
     */
    public void setTransparencyEnabled(boolean enabled) {
        this.transparencyEnabled = enabled;
    }

    public interface OnFinishListener {
    }

    /**
     * The direction passed to canSwipe is the current dragEdge: 0 for horizontal, 2 for down and 3
     * for up in the shown code.
     */
    public interface SwipeBackDelegate {

        /**
         * Returns whether a swipe may start for this event and drag edge
         */
        boolean canSwipe(MotionEvent event, int direction);

        /**
         * Called while swiping, with the vertical offset and the alpha to apply
         */
        void onSwiping(int dY, int alpha);

        /**
         * When swiping stopped
         */
        void onSwipeReleased(int dY, int alpha);

    }

}
