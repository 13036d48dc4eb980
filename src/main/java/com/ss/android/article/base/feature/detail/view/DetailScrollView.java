/*
 * Takes the first web view and the first list among its inflated children, stacks them one above
 * the other, and routes every vertical movement through scrollPage. onInterceptTouchEvent claims a
 * move once it passes the touch slop. onTouchEvent turns each later move into a dy for scrollPage,
 * and on release starts an unbounded OverScroller fling. computeScroll feeds each frame's fling
 * delta to scrollPage until a step moves nothing. Each step that moves something goes through
 * notifyScroll: it refreshes the scroll bar, reports the page offset, marks the view as scrolling
 * and reposts the idle check 100 ms ahead.
 */
package com.ss.android.article.base.feature.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import com.ss.android.article.base.ui.MyWebViewV9;

/**
 * The article page's scroll container: the article web view on top and the list below it (header,
 * comments, related items), each as high as this view. A vertical drag is shared out in order: the
 * web view scrolls through its content, then this view scrolls from the web view to the list
 * (scrollY 0 .. web view height), then the list scrolls; dragging back runs the other way. Flings
 * go through the same path. A {@link ScrollListener} hears the page offset, the drag state and
 * when scrolling stops.
 */
public class DetailScrollView extends ViewGroup {

    /** Listener set by the detail page (setMyOnChangedListener). */
    public interface ScrollListener {
        void onScrollStop();

        void onScrollChanged(int scrollY);

        void onDragChanged(boolean isDragging);
    }

    /**
     * The first web view child found in onFinishInflate; it can be null, and each use in this
     * class checks for that.
     */
    MyWebViewV9 webView;
    /**
     * The first list child found in onFinishInflate; it can be null, and each use in this class
     * checks for that.
     */
    MyListViewV9 listView;
    ScrollListener scrollIdleListener;
    /**
     * Reposted by updateScrollStateStarted on every scroll step after the pending one is removed,
     * so it runs only after the steps pause for idleCheckDelay.
     */
    final Runnable idleCheckRunnable = new ScrollIdleChecker(this);
    final long idleCheckDelay = 100L;
    /**
     * This view's scrollY saved at the latest scroll step.
     */
    int lastScrollY;
    /**
     * True from the first scroll step until updateScrollState(false). Only that change from true
     * to false makes the listener hear onScrollStop.
     */
    boolean scrolling;
    /**
     * Set only for the duration of the programmatic jumps in showBottomView and reset.
     */
    boolean blockIndexChange;
    boolean syncWebViewScroll = true;
    /** 1: the web view has its own scroll range (the layout this view uses). */
    int layoutMode = 1;
    /** Set once the list has filled this view (the comment area was reached). */
    public boolean commentAreaReached;

    private final Refreshable scrollBarRefresher = new ScrollBarRefresher(this);
    /**
     * Used for flings only. It starts at 0 with no bounds, and computeScroll turns its position
     * changes into scrollPage steps.
     */
    private final OverScroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    /**
     * Y of the last touch position that was consumed; dy is measured from it.
     */
    private float lastMotionY;
    private boolean dragging;
    /**
     * The scroller position at the previous computeScroll. It is reset to 0 when a fling starts,
     * because every fling starts at 0.
     */
    private int lastFlingY;
    private int lastIndex;
    private boolean disableScrollOver;
    /**
     * While true, a scroll towards the end (dy > 0) skips the web view. scrollPage clears it once
     * the list can no longer scroll up.
     */
    private boolean listScrolled;
    /**
     * A jump request made before the view had a height. The first onLayout uses it once and then
     * clears it.
     */
    private boolean showBottomViewOnFirstLayout;
    private boolean firstLayoutDone;
    private LinearLayout headerView;
    private View footerView;

    public DetailScrollView(Context context) {
        this(context, null);
    }

    public DetailScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The touch slop and fling velocities come from ViewConfiguration, already scaled to the
     * screen density.
     */
    public DetailScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        setVerticalScrollBarEnabled(true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first web view and the first list child are taken; later ones are ignored. Each
        // one gets a listener built with this view.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof MyWebViewV9 && webView == null) {
                webView = (MyWebViewV9) child;
                webView.setOnContentScrollListener(new WebViewContentScrollListener(this));
            } else if (child instanceof MyListViewV9 && listView == null) {
                listView = (MyListViewV9) child;
                listView.setScrollBinder(new ListViewScrollListener(this));
            }
        }
    }

    /** The list's header (article info) and footer, kept for the page's own lookups. */
    public void bindViews(LinearLayout header, View footer) {
        this.headerView = header;
        this.footerView = footer;
    }

    public void setMyOnChangedListener(ScrollListener listener) {
        this.scrollIdleListener = listener;
    }

    public void setEnableDetectContentSizeChange(boolean enable) {
        if (webView != null) {
            webView.setDetectContentSize(enable);
        }
    }

    public void setShowBottomViewOnFirstLayout(boolean show) {
        this.showBottomViewOnFirstLayout = show;
    }

    /** Natant pages keep the web view on screen: the drag does not pass over to the list. */
    public void setDisableScrollOver(boolean disable) {
        this.disableScrollOver = disable;
    }

    /** Without the info layer no scroll bar is drawn over the page. */
    public void setDisableInfoLayer(boolean disable) {
        setVerticalScrollBarEnabled(!disable);
    }

    /** The list has taken over: drags go to it first until it is back at its top. */
    public void setListScrolled(boolean scrolled) {
        this.listScrolled = scrolled;
    }

    public boolean isScrolling() {
        return scrolling || dragging;
    }

    /** Whether the list (comments) shows on screen. */
    public boolean isVisibleToUser() {
        return getVisibility() == VISIBLE && getScrollY() > 0;
    }

    public int getWebViewHeight() {
        return webView != null && webView.getVisibility() != GONE ? webView.getHeight() : 0;
    }

    /** Scrolls so the list fills this view (jump to comments). */
    public void showBottomView() {
        // Before the first layout there is no height to scroll to, so the request is kept and the
        // first onLayout carries it out.
        if (getHeight() == 0) {
            showBottomViewOnFirstLayout = true;
            return;
        }
        blockIndexChange = true;
        // Aborting first stops a running fling from scrolling the page away again in the next
        // frame.
        scroller.abortAnimation();
        // Because both children are as high as this view, a scrollY equal to the web view height
        // puts the list's top at this view's top.
        scrollTo(0, getWebViewHeight());
        blockIndexChange = false;
    }

    /** Back to the top of the article, with the state of a new page. */
    public void reset() {
        // Stopping the fling first keeps computeScroll from moving the page after the reset.
        // updateScrollState(false) reports onScrollStop only if a scroll was in progress.
        scroller.abortAnimation();
        blockIndexChange = true;
        scrollTo(0, 0);
        if (webView != null) {
            webView.scrollTo(0, 0);
        }
        if (listView != null) {
            listView.setSelection(0);
        }
        blockIndexChange = false;
        commentAreaReached = false;
        listScrolled = false;
        lastIndex = 0;
        updateScrollState(false);
    }

    void onIndexChanged(int index) {
        lastIndex = index;
    }

    /**
     * A child's own scroll counts as a page scroll step: the listener gets the new offset and the
     * idle check starts again.
     */
    void onChildScrollChanged(View child, int position, boolean atEnd, int visible, int total) {
        notifyScroll();
    }

    void updateScrollState(boolean isScrolling) {
        // Only a change of state does anything, so repeated calls report onScrollStop at most once
        // per stop.
        if (scrolling == isScrolling) {
            return;
        }
        scrolling = isScrolling;
        if (!isScrolling && scrollIdleListener != null) {
            scrollIdleListener.onScrollStop();
        }
    }

    @Override
    public boolean awakenScrollBars() {
        return super.awakenScrollBars();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Every visible child gets this view's inner width and its full height, both exact. For
        // example, in a 1080×1920 view with no padding both children measure 1080×1920, so the
        // list lies wholly below the web view.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(childWidthSpec, childHeightSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are stacked from the top with no gap. GONE children take no space and are not
        // laid out.
        int top = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                top += child.getMeasuredHeight();
            }
        }
        // A web view that got shorter, or a switch to disableScrollOver, can leave scrollY past
        // the range, so it is clamped back.
        if (getScrollY() > maxScrollY()) {
            scrollTo(0, maxScrollY());
        }
        if (!firstLayoutDone) {
            firstLayoutDone = true;
            if (showBottomViewOnFirstLayout) {
                showBottomViewOnFirstLayout = false;
                showBottomView();
            }
        }
    }

    /**
     * This view's own scroll range is 0 to the web view height. With disableScrollOver it is 0, so
     * a drag never brings the list up.
     */
    private int maxScrollY() {
        return disableScrollOver ? 0 : getWebViewHeight();
    }

    /**
     * How far the web view can scroll within itself: its content height times its scale, minus its
     * own height, and never below 0. For example, 3000 px of content at scale 1.5 in a 1920 px
     * view gives 4500 − 1920 = 2580.
     */
    private int webScrollRange() {
        if (webView == null || webView.getVisibility() == GONE) {
            return 0;
        }
        return Math.max(0, (int) (webView.getContentHeight() * webView.getScale()) - webView.getHeight());
    }

    /**
     * Shares a scroll of dy (positive: towards the end of the page) between the web view, this view
     * and the list; returns whether anything moved.
     */
    private boolean scrollPage(int dy) {
        // Comparing the page offset before and after tells whether anything moved. computeScroll
        // needs that to end a fling at either end.
        int before = pageOffset();
        if (dy > 0) {
            // Towards the end, the web view takes its part first, then this view up to maxScrollY,
            // then the list takes what is left. For example, dy 100 with 30 px of web content left
            // gives 30 to the web view and up to 70 to this view.
            if (webView != null && !listScrolled) {
                int step = Math.min(dy, webScrollRange() - webView.getScrollY());
                if (step > 0) {
                    webView.scrollBy(0, step);
                    dy -= step;
                }
            }
            int step = Math.min(dy, maxScrollY() - getScrollY());
            if (step > 0) {
                scrollBy(0, step);
                dy -= step;
            }
            // The list takes the rest only once this view is fully scrolled over and the list can
            // still move. Otherwise the rest is dropped.
            if (dy > 0 && listView != null && getScrollY() >= maxScrollY() && listView.canScrollVertically(1)) {
                listView.scrollListBy(dy);
            }
        } else if (dy < 0) {
            // Towards the top, a list that fills the view and is not at its top takes the whole
            // dy. Only a list at its top lets this view and then the web view move back.
            if (listView != null && getScrollY() >= maxScrollY() && listView.canScrollVertically(-1)) {
                listView.scrollListBy(dy);
                dy = 0;
            }
            int step = Math.max(dy, -getScrollY());
            if (step < 0) {
                scrollBy(0, step);
                dy -= step;
            }
            if (dy < 0 && webView != null) {
                step = Math.max(dy, -webView.getScrollY());
                if (step < 0) {
                    webView.scrollBy(0, step);
                }
            }
            // Once the list is back at its top, later scrolls towards the end go to the web view
            // first again.
            if (listScrolled && listView != null && !listView.canScrollVertically(-1)) {
                listScrolled = false;
            }
        }
        // This flag stays set once the list has filled the view; only reset clears it.
        if (getScrollY() >= getWebViewHeight() && getWebViewHeight() > 0) {
            commentAreaReached = true;
        }
        boolean moved = pageOffset() != before;
        if (moved) {
            notifyScroll();
        }
        return moved;
    }

    /** The page offset: web view scroll, plus this view's, plus the list's first row offset. */
    private int pageOffset() {
        int offset = getScrollY() + (webView != null ? webView.getScrollY() : 0);
        if (listView != null && listView.getChildCount() > 0) {
            // Past its first row the list adds its own height as a flat amount, so the offset
            // follows the list exactly only while the first row is on screen.
            offset += listView.getFirstVisiblePosition() == 0 ? -listView.getChildAt(0).getTop() : listView.getHeight();
        }
        return offset;
    }

    private void notifyScroll() {
        scrollBarRefresher.refresh();
        if (scrollIdleListener != null) {
            scrollIdleListener.onScrollChanged(pageOffset());
        }
        updateScrollStateStarted();
    }

    /**
     * Removing the pending runnable before posting keeps a single idle check queued, always 100 ms
     * after the latest step.
     */
    private void updateScrollStateStarted() {
        if (!scrolling) {
            scrolling = true;
        }
        lastScrollY = getScrollY();
        removeCallbacks(idleCheckRunnable);
        postDelayed(idleCheckRunnable, idleCheckDelay);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The ScrollTopResetter is posted rather than run here, so it runs after the current
        // scroll handling has finished.
        if (t == 0) {
            post(new ScrollTopResetter(this));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            // A down stops any fling and starts velocity tracking, but it is not intercepted, so a
            // child still gets taps.
            case MotionEvent.ACTION_DOWN:
                lastMotionY = ev.getY();
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                obtainTracker().addMovement(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                // A vertical move past the slop takes the gesture from the child, and the rest of
                // its events arrive in onTouchEvent.
                if (Math.abs(ev.getY() - lastMotionY) > touchSlop) {
                    lastMotionY = ev.getY();
                    setDragging(true);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        obtainTracker().addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastMotionY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                // dy is positive when the finger moves up, which scrollPage treats as scrolling
                // towards the end of the page.
                int dy = (int) (lastMotionY - ev.getY());
                if (!dragging && Math.abs(dy) > touchSlop) {
                    setDragging(true);
                }
                if (dragging) {
                    lastMotionY = ev.getY();
                    scrollPage(dy);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // The velocity is in px per second, capped at the maximum. It is negated so
                    // that a fling upwards is positive, like dy.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocity = (int) -velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        lastFlingY = 0;
                        // The range is unbounded because the scroller only supplies deltas;
                        // scrollPage enforces the real ends and stops the fling.
                        scroller.fling(0, 0, 0, velocity, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
                        postInvalidateOnAnimation();
                    }
                }
                endDrag();
                return true;
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                return true;
            default:
                return true;
        }
    }

    @Override
    public void computeScroll() {
        // Each frame the delta since the last frame goes through scrollPage. If it moved nothing
        // the fling is aborted; otherwise another frame is requested.
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            int dy = y - lastFlingY;
            lastFlingY = y;
            if (dy != 0 && !scrollPage(dy)) {
                scroller.abortAnimation();
                return;
            }
            postInvalidateOnAnimation();
        }
    }

    private VelocityTracker obtainTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        return velocityTracker;
    }

    private void setDragging(boolean isDragging) {
        if (dragging != isDragging) {
            dragging = isDragging;
            if (scrollIdleListener != null) {
                scrollIdleListener.onDragChanged(isDragging);
            }
        }
    }

    /**
     * The tracker is recycled and cleared here, so the next gesture gets a fresh one from
     * obtainTracker.
     */
    private void endDrag() {
        setDragging(false);
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
