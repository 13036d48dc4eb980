/*
 * Hosts exactly one child and lets the user drag it off-screen to close the page.
 * onInterceptTouchEvent picks a drag direction from the first move past the touch slop. It then
 * asks the optional SwipeBackDelegate whether a drag may start, and hands events either to a
 * ViewDragHelper or, in transparency mode, to the delegate itself. The drag callback clamps the
 * child to the chosen direction while the scroll child cannot scroll that way, and on release
 * settles it fully off-screen or back to zero. When settling ends at the full range, the finish
 * listener runs, or else the hosting Activity is finished with a fade.
 */
package com.ss.android.article.base.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.ss.android.newmedia.activity.SwipeBackActivity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Swipe to dismiss layout.
 */
public class SwipeBackLayout extends ViewGroup {

    /**
     * Replaces the default Activity finish when a drag comes to rest at its full range.
     */
    public interface OnFinishListener {
        void onFinish();
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface DragEdge {}

    /**
     * Public API
     */
    private SwipeBackDelegate swipeDelegate;
    /**
     * When null, a completed drag finishes the hosting Activity directly.
     */
    private OnFinishListener finishListener;

    /**
     * View's dragging state
     */
    private int dragState;
    /**
     * Size of this layout, used as the drag range.
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * Absolute distance of the child from its rest position along the current drag axis; compared
     * with getDragRange() to tell a completed drag from a partial one.
     */
    private int dragOffset;
    /**
     * Only vertical drags paint the black scrim; horizontal drags always clear the background.
     */
    private boolean drawShadow = true;

    /**
     * 0: dragging right, 1: dragging left, 2: dragging down, 3: dragging up.
     */
    @DragEdge private int dragEdge = 2;

    /**
     * Threshold of scroll finished.
     */
    private float verticalFinishAnchor = 0.0f;
    /**
     * Both anchors stay 0 until onSizeChanged sets them to a quarter of the size; once positive
     * they are kept on later size changes.
     */
    private float horizontalFinishAnchor = 0.0f;
    /**
     * Minimum pointer travel, in pixels, before a move fixes the drag direction.
     */
    private int touchSlop;
    private float downX;
    private float downY;

    /**
     * True from ACTION_DOWN until the first move beyond the slop, so the direction is chosen once
     * per gesture.
     */
    private boolean touchTracking;
    /**
     * Set by a second pointer; blocks interception until dispatchTouchEvent sees UP or CANCEL.
     */
    private boolean multiTouch;
    private boolean transparencyEnabled;
    /**
     * True while a vertical drag is reported to the delegate instead of moving the child through
     * the drag helper.
     */
    private boolean transparentDragging;

    private final ViewDragHelper dragHelper;
    /**
     * Cached first child, the only view the drag helper may capture.
     */
    private View contentView;
    /**
     * The child view of this layout which can scroll.
     */
    private View scrollChild;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Sensitivity 1.0 keeps the helper's default slop for its own drag detection.
        dragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragCallback());
    }

    /**
     * Get dim color for drawing.
     */
    private int getScrimColor(float percent) {
        int baseAlpha = 255;
        // Example: percent 0.5 gives alpha 127, a half-transparent black; percent 1 gives opaque
        // black.
        int alpha = (int) (baseAlpha * percent);
        int rgb = 0;
        return Color.argb(alpha, rgb, rgb, rgb);
    }

    private void settleHorizontal(int finalLeft) {
        // settleCapturedViewAt only starts the animation; invalidating triggers computeScroll,
        // which keeps stepping it.
        if (dragHelper.settleCapturedViewAt(finalLeft, 0)) {
            ViewCompat.postInvalidateOnAnimation(SwipeBackLayout.this);
        }
    }

    private void settleVertical(int finalTop) {
        if (dragHelper.settleCapturedViewAt(0, finalTop)) {
            ViewCompat.postInvalidateOnAnimation(SwipeBackLayout.this);
        }
    }

    private void ensureChildViews() {
        if (contentView == null) {
            // With no child, contentView stays null and the lookup repeats on the next intercepted
            // event.
            if (getChildCount() > 1) throw new IllegalStateException("SwipeBackLayout must contains only one direct child");
            contentView = getChildAt(0);
            if (scrollChild == null && contentView != null) {
                if (contentView instanceof ViewGroup) {
                    findScrollChild((ViewGroup) contentView);
                } else {
                    scrollChild = contentView;
                }
            }
        }
    }

    private void findScrollChild(ViewGroup contentView) {
        // Defaults to the group itself; only direct children are inspected, and the first list,
        // scroll view, pager or web view wins.
        scrollChild = contentView;
        if (contentView.getChildCount() <= 0) return;

        int count = contentView.getChildCount();
        for (int i = 0; i < count; i++) {
            View childView = contentView.getChildAt(i);
            if (childView instanceof AbsListView
                    || childView instanceof ScrollView
                    || childView instanceof ViewPager
                    || childView instanceof WebView) {
                scrollChild = childView;
                return;
            }
        }
    }

    private boolean canFinishSwipe(float xvel, float yvel) {
        switch (dragEdge) {
            // Case 3 negates yvel and falls through, so an upward fling is tested against the same
            // positive threshold as a downward one; case 1 does the same for x.
            case 3:
                yvel = -yvel;
            case 2:
                // Needs a fling faster than 4000 px/s, mostly along the drag axis, while the
                // scroll child cannot scroll toward the edge. Example: edge 3, yvel -5000, xvel
                // 300 becomes yvel 5000, which passes if canScrollDown() is false.
                return Math.abs(yvel) > Math.abs(xvel) && yvel > 4000.0f
                        && (dragEdge == 2 ? !canScrollUp() : !canScrollDown());
            case 1:
                xvel = -xvel;
            case 0:
                return Math.abs(xvel) > Math.abs(yvel) && xvel > 4000.0f
                        && (dragEdge == 0 ? !canScrollLeft() : !canScrollRight());
            default:
                return false;
        }

    }

    private boolean shouldDelegateTouch(MotionEvent ev, int dragEdge) {
        // Without a delegate, every direction may be dragged.
        if (swipeDelegate == null) {
            return true;
        }

        return swipeDelegate.canSwipe(ev, dragEdge);
    }

    private boolean canScrollLeft() {
        return ViewCompat.canScrollHorizontally(scrollChild, -1);
    }

    private boolean canScrollRight() {
        return ViewCompat.canScrollHorizontally(scrollChild, 1);
    }

    private void finishActivity() {
        // Throws ClassCastException if this layout was built with a non-Activity context.
        final Activity activity = (Activity) getContext();
        View activityContent = activity.findViewById(android.R.id.content);
        activityContent.setVisibility(View.INVISIBLE);
        activity.finish();
        // SwipeBackActivity gets the transition through its own superOverridePendingTransition;
        // other activities get the plain fade-out.
        if (activity instanceof SwipeBackActivity) {
            ((SwipeBackActivity) activity).superOverridePendingTransition(0, android.R.anim.fade_out);
        } else {
            activity.overridePendingTransition(0, android.R.anim.fade_out);
        }
    }

    private int getDragRange() {
        // Vertical edges 2 and 3 use the height, horizontal edges the width; any other value falls
        // back to the height.
        switch (dragEdge) {
            case 3:
            case 2:
                return viewHeight;
            case 1:
            case 0:
                return viewWidth;
            default:
                return viewHeight;
        }
    }

    private float getFinishAnchor() {
        switch (dragEdge) {
            case 3:
            case 2:
                return verticalFinishAnchor;
            case 1:
            case 0:
                return horizontalFinishAnchor;
            default:
                return verticalFinishAnchor;
        }
    }

    public boolean canScrollUp() {
        return ViewCompat.canScrollVertically(scrollChild, -1);
    }

    public boolean canScrollDown() {
        return ViewCompat.canScrollVertically(scrollChild, 1);
    }

    @Override
    public void computeScroll() {
        // Keeps the settle animation going frame by frame until the helper is done; its IDLE state
        // then reaches onViewDragStateChanged.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(SwipeBackLayout.this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final int action = ev.getActionMasked();
        // Clearing the flag here, before dispatch, lets the next gesture be intercepted again even
        // when this layout never intercepted the current one.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            multiTouch = false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || multiTouch) return false;

        final int action = ev.getActionMasked();

        // A second finger turns off swipe handling for the rest of the gesture.
        if (action == MotionEvent.ACTION_POINTER_DOWN) {
            multiTouch = true;
            return false;
        }

        boolean ret = false, forceIntercept = false;

        try {
            // Caches the child and scroll child lazily, since intercept is the first point where a
            // drag can begin.
            ensureChildViews();

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getRawX();
                    downY = ev.getRawY();
                    touchTracking = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!touchTracking) break;
                    touchTracking = false;
                    float dx = Math.abs(ev.getRawX() - downX);
                    float dy = Math.abs(ev.getRawY() - downY);
                    // Within the slop the direction is still unknown: tracking continues and the
                    // event goes straight to the drag helper, bypassing the delegate. Example:
                    // slop 16 and a move of (6, 8) give distance 10, still undecided.
                    if (Math.hypot(dx, dy) < touchSlop) { //disambiguation
                        touchTracking = true;
                        forceIntercept = true;
                    } else if (dy > dx) { //use vertical move or horizontal
                        // A move further down than across selects edge 2, upward selects edge 3;
                        // any mostly horizontal move selects edge 0.
                        dragEdge = ev.getRawY() > downY ? 2 : 3;
                    } else {
                        dragEdge = 0;
                    }
                    break;
            }

            if (forceIntercept) {
                ret = dragHelper.shouldInterceptTouchEvent(ev);
            } else if (shouldDelegateTouch(ev, dragEdge)) {
                // In transparency mode this layout takes over a vertical move and reports it to
                // the delegate from onTouchEvent; the helper is cancelled so it never captures the
                // child.
                if (transparencyEnabled
                        && action == MotionEvent.ACTION_MOVE
                        && (dragEdge == 2
                            || dragEdge == 3)) {
                    transparentDragging = true;
                    setBackgroundColor(Color.TRANSPARENT);
                    dragHelper.cancel();
                    ret = true;
                } else {
                    ret = dragHelper.shouldInterceptTouchEvent(ev);
                }
            } else {
                // The delegate refused, so any partly started capture is dropped.
                dragHelper.cancel();
            }
        } catch (Exception ignored) {
        }

        // Any exception above leaves ret false, so the event continues to the children.
        return ret;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();

        if (getChildCount() == 0) return;

        final View child = getChildAt(0);

        int childWidth = width - getPaddingLeft() - getPaddingRight();
        int childHeight = height - getPaddingTop() - getPaddingBottom();
        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop();
        // The single child fills the padded area.
        child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Checked on every measure, unlike ensureChildViews, which checks only until a child is
        // cached.
        if (getChildCount() > 1) throw new IllegalStateException("SwipeBackLayout must contains only one direct child.");

        if (getChildCount() > 0) {
            final View child = getChildAt(0);
            // The child is measured EXACTLY to the padded size, whatever its own layout params
            // say.
            int widthSpec = MeasureSpec.makeMeasureSpec(
                    getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(
                    getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
            child.measure(widthSpec, heightSpec);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
        viewWidth = w;
        // Example: height 1920 with no preset anchor gives 480, so a vertical drag released at 480
        // px or more finishes.
        verticalFinishAnchor = verticalFinishAnchor > 0 ? verticalFinishAnchor : viewHeight * 0.25f;
        horizontalFinishAnchor = horizontalFinishAnchor > 0 ? horizontalFinishAnchor : viewWidth * 0.25f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (transparencyEnabled && transparentDragging) {
            int dy = (int) (ev.getRawY() - downY);
            // Example: height 1000 and dy 200 give 255 * (1 - 0.3) = 178; from |dy| of about 667
            // px the alpha is 0.
            int alpha = (int) (255 * Math.max(1 - Math.abs(dy) * 1.5f / getHeight(), 0));
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    if (swipeDelegate != null) swipeDelegate.onSwipeStart(dy, alpha);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    transparentDragging = false;
                    // UP and CANCEL end transparent mode, so the next gesture goes back through
                    // the drag helper.
                    if (swipeDelegate != null) swipeDelegate.onSwipeEnd(dy, alpha);
            }
        } else {
            try {
                // Exceptions from the helper are swallowed; the method still returns true so the
                // gesture keeps arriving here.
                dragHelper.processTouchEvent(ev);
            } catch (Exception ignored) {
            }
        }

        return true;
    }

    public void setDrawShadow(boolean drawShadow) {
        this.drawShadow = drawShadow;
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.finishListener = listener;
    }

    public void setSwipeBackDelegate(SwipeBackDelegate swipeDelegate) {
        this.swipeDelegate = swipeDelegate;
    }

    public void setTransparencyEnabled(boolean enabled) {
        transparencyEnabled = enabled;
    }

    /** Swipe hooks of the picture-group page: may a drag start, the drag offsets, the release. */
    public interface SwipeCallback {
        boolean canSwipe(MotionEvent ev, int dragEdge);
        void onSwipe(int dy, int alpha);
        void onSwipeRelease(int dy, int alpha);
    }

    public interface OnSwipeFinishListener {
        void onSwipeFinish();
    }

    public interface SwipeBackDelegate {
        boolean canSwipe(MotionEvent ev, int dragEdge);
        void onSwipeStart(int dy, int alpha);
        void onSwipeEnd(int dy, int alpha);
    }

    private class ViewDragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // contentView is set in onInterceptTouchEvent; before that, no view can be captured.
            return child == contentView;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            int ret = 0;
            // Returning 0 pins the child unless the drag matches the chosen edge and the scroll
            // child has reached its limit that way. Example: edge 2, top 300, height 1000, no top
            // padding gives 300; top -50 gives 0.
            if (dragEdge == 2) {
                if (!canScrollUp()) {
                    if (top > 0) {   // scroll down
                        ret = Math.min(Math.max(top, getPaddingTop()), viewHeight);
                    }
                }
            } else if (dragEdge == 3) {
                if (!canScrollDown()) {
                    if (top < 0) { // scroll up
                        // For edge 3 the top is kept between -viewHeight and the top padding.
                        ret = Math.min(
                                Math.max(top, -viewHeight),
                                getPaddingTop()
                        );
                    }
                }
            }
            return ret;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            int ret = 0;
            // Same rule on the horizontal axis: edge 0 keeps left between the left padding and
            // viewWidth, edge 1 between -viewWidth and the left padding.
            if (dragEdge == 0) {
                if (!canScrollLeft()) {
                    if (left > 0) {   // scroll right
                        ret = Math.min(Math.max(left, getPaddingLeft()), viewWidth);
                    }
                }
            } else if (dragEdge == 1) {
                if (!canScrollRight()) {
                    if (left < 0) { // scroll left
                        ret = Math.min(
                                Math.max(left, -viewWidth),
                                getPaddingLeft()
                        );
                    }
                }
            }
            return ret;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A nonzero range lets the helper treat the child as draggable on this axis when
            // checking slop.
            return viewWidth;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return viewHeight;
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // dragState holds the previous helper state, so the transition can be compared before
            // it is overwritten.
            if (state != dragState) {
                // Finish once the drag comes to rest at the full range
                if ((dragState == ViewDragHelper.STATE_DRAGGING
                        || dragState == ViewDragHelper.STATE_SETTLING)
                        && state == ViewDragHelper.STATE_IDLE) {
                    // Equality means the child came to rest fully off-screen; a drag settled back
                    // to 0 finishes nothing.
                    if (dragOffset == getDragRange()) {
                        if (finishListener == null) {
                            finishActivity();
                        } else {
                            finishListener.onFinish();
                        }
                    }
                }
                dragState = state;
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            switch (dragEdge) {
                case 2:
                case 3:
                    // Vertical drags fade the black scrim from opaque at offset 0 to clear at the
                    // full height; e.g. offset 500 of 1000 gives alpha 127.
                    dragOffset = Math.abs(top);
                    if (drawShadow) {
                        float scrimOpacity = 1 - dragOffset / (float) viewHeight;
                        setBackgroundColor(getScrimColor(scrimOpacity));
                    }
                    break;
                case 0:
                case 1:
                    dragOffset = Math.abs(left);
                    setBackgroundColor(Color.TRANSPARENT);
                    break;
            }
        }

        @Override
        public void onViewReleased(View releasing, float xvel, float yvel) {
            // Nothing to settle when the child is at rest or already at full range.
            if (dragOffset == 0 || dragOffset == getDragRange()) return;

            // Either a fast fling or a drag past the anchor finishes. Example: height 1920 gives
            // anchor 480, so a release at offset 500 settles to 1920 even with no velocity.
            boolean finish = canFinishSwipe(xvel, yvel) || dragOffset >= getFinishAnchor();

            // The target is the full range signed by the edge, or 0 to snap back.
            switch (dragEdge) {
                case 2:
                    settleVertical(finish ? viewHeight : 0);
                    break;
                case 3:
                    settleVertical(finish ? -viewHeight : 0);
                    break;
                case 1:
                    settleHorizontal(finish ? -viewWidth : 0);
                    break;
                case 0:
                    settleHorizontal(finish ? viewWidth : 0);
                    break;
                default:
                    break;
            }
        }
    }
}
