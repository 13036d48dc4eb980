/*
 * Implements a pull-to-refresh container: a LinearLayout that wraps the refreshable view in a
 * FrameLayout and places header and footer loading layouts before and after it, hidden behind
 * negative padding. onInterceptTouchEvent decides when a drag begins; onTouchEvent and pullEvent
 * then scroll the whole layout with friction and move the State, and setState passes each state on
 * to the loading layouts and, when refreshing starts, to the refresh listener.
 * SmoothScrollRunnable animates scrolls back to rest and into the refreshing position. Mode
 * selects the edges that may be pulled, and the state is kept across restarts in a Bundle.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical or horizontal container that holds one refreshable view and lets the user pull it
 * past its start (or end) to show a loading header and start a refresh.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * The finger distance is divided by this, so the content moves half as far as the finger; the
     * same divisor caps the pull at half the view's height (or width).
     */
    static final float FRICTION = 2.0f;
    /**
     * Durations in ms of the smooth scrolls, returned by the two getPullToRefreshScrollDuration
     * methods that subclasses may override.
     */
    static final int SMOOTH_SCROLL_DURATION_MS = 200;
    static final int SMOOTH_SCROLL_LONG_DURATION_MS = 325;

    /**
     * Bundle keys of onSaveInstanceState; onRestoreInstanceState must read with the same keys.
     */
    static final String STATE_STATE = "ptr_state";
    static final String STATE_MODE = "ptr_mode";
    static final String STATE_CURRENT_MODE = "ptr_current_mode";
    static final String STATE_SCROLLING_REFRESHING_ENABLED = "ptr_disable_scrolling";
    static final String STATE_SHOW_REFRESHING_VIEW = "ptr_show_refreshing_view";
    static final String STATE_SUPER = "ptr_super";

    /** The factory of the loading layouts that the application installs at start. */
    private static LoadingLayoutCreator sLoadingLayoutFactory;

    /** The refreshable view. */
    protected T refreshableView;
    /** Every loading layout shown for this view: the header, and others that subclasses add. */
    protected final List<LoadingLayout> headerLayoutList = new ArrayList<>();

    /**
     * The smallest movement in pixels, from ViewConfiguration, that may count as a pull.
     */
    private int touchSlop;
    /**
     * lastMotion is the newest pointer position; initialMotion is where the gesture went down, and
     * pullEvent measures the pull as the distance between them.
     */
    private float lastMotionX, lastMotionY;
    private float initialMotionX, initialMotionY;
    /**
     * Set once onInterceptTouchEvent accepts a pull and cleared on up, cancel or reset; while set,
     * this container takes every move event.
     */
    private boolean isBeingDragged = false;
    private State state = State.RESET;
    private Mode mode = Mode.getDefault();
    /**
     * The edge the current pull uses: equal to mode, except under BOTH, where the drag direction
     * picks PULL_FROM_START or PULL_FROM_END. updateUIForMode sets it, so it is non-null after
     * init.
     */
    private Mode currentMode;
    private FrameLayout refreshableViewWrapper;
    /**
     * When true, refreshing scrolls the loading layout into view; when false, the layout scrolls
     * back to 0 while refreshing.
     */
    private boolean showViewWhileRefreshing = true;
    /**
     * When false, touches during a refresh are consumed by this container and never reach the
     * refreshable view.
     */
    private boolean scrollingWhileRefreshingEnabled = false;
    /**
     * When true, a pull also requires the movement along the pull axis to exceed that across it.
     */
    private boolean filterTouchEvents = true;
    private boolean overScrollEnabled = true;
    /**
     * Whether setHeaderScroll shows and hides the loading layouts;
     * disableLoadingLayoutVisibilityChanges clears it and onReset sets it again.
     */
    private boolean layoutVisibilityChangesEnabled = true;
    /**
     * Created on the first smooth scroll and then reused by every later one.
     */
    private Interpolator scrollAnimationInterpolator;
    private AnimationStyle loadingAnimationStyle = AnimationStyle.getDefault();

    private LoadingLayout headerLayout;
    private LoadingLayout footerLayout;

    /**
     * At most one of these three listeners is set, since each setOnRefreshListener overload clears
     * the other two; callRefreshListener checks them in this order.
     */
    private OnRefreshListener<T> onRefreshListener;
    private OnPullRefreshListener<T> onRefreshListener2;
    private OnRefreshListener2<T> onPullListener;
    private OnPullGestureListener statisticsListener;
    private OnTouchHook touchHook;
    /**
     * The absolute scroll of the latest pullEvent, passed to statisticsListener when a pull is
     * released without refreshing.
     */
    private float pullStartDistance;

    /**
     * The scroll animation in progress; it is stopped before another starts, so two animations
     * never move the layout at once.
     */
    private SmoothScrollRunnable currentSmoothScrollRunnable;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * The mode is stored before init, because init lays out the loading layouts for it.
     */
    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        this.mode = mode;
        init(context, null);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
        super(context);
        this.mode = mode;
        loadingAnimationStyle = animStyle;
        init(context, null);
    }

    /** Installs the factory that every pull-to-refresh view asks for its loading layouts. */
    public static void setAnimationStyle(LoadingLayoutCreator factory) {
        // Static, so the factory applies to loading layouts created afterwards by any instance;
        // layouts that exist already keep theirs.
        sLoadingLayoutFactory = factory;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Children declared in a layout go into the refreshable view when it is a ViewGroup.
        final T refreshableView = getRefreshableView();
        if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            // Children declared in XML cannot go into a refreshable view that is not a ViewGroup;
            // the container's own children go in through addViewInternal or super.addView and skip
            // this check.
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    public final Mode getCurrentMode() {
        return currentMode;
    }

    public final LoadingLayoutProxy getLoadingLayoutProxy() {
        return getLoadingLayoutProxy(true, true);
    }

    /**
     * Each call builds a new proxy holding only the layouts the current mode shows; a later
     * setMode does not change proxies already returned.
     */
    public final LoadingLayoutProxy getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        return createLoadingLayoutProxy(includeStart, includeEnd);
    }

    public final Mode getMode() {
        return mode;
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final boolean getShowViewWhileRefreshing() {
        return showViewWhileRefreshing;
    }

    public final State getState() {
        return state;
    }

    /**
     * The live list, so layouts a caller adds here also receive setExtraEnabled.
     */
    public final List<LoadingLayout> getHeaderLayoutList() {
        return headerLayoutList;
    }

    public final boolean isPullToRefreshEnabled() {
        return mode.permitsPullToRefresh();
    }

    public final boolean isRefreshing() {
        // A manual refresh counts as refreshing as well, so every refresh check covers both.
        return state == State.REFRESHING || state == State.MANUAL_REFRESHING;
    }

    public final boolean isScrollingWhileRefreshingEnabled() {
        return scrollingWhileRefreshingEnabled;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled()) {
            return false;
        }
        final int action = event.getAction();
        // Up or cancel ends any drag and leaves the event to the child.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            isBeingDragged = false;
            return false;
        }
        // Once a drag has begun, every later event of the gesture except a down is intercepted
        // without further checks.
        if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                // While refreshing with scrolling allowed, the refreshable view takes the events.
                if (!scrollingWhileRefreshingEnabled && isRefreshing()) {
                    return true;
                }
                // A move can only start a pull while the refreshable view sits at an edge that the
                // mode lets be pulled.
                if (isReadyForPull()) {
                    final float y = event.getY(), x = event.getX();
                    final float diff, oppositeDiff, absDiff;
                    if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
                        diff = x - lastMotionX;
                        oppositeDiff = y - lastMotionY;
                    } else {
                        diff = y - lastMotionY;
                        oppositeDiff = x - lastMotionX;
                    }
                    absDiff = Math.abs(diff);
                    // With touchSlop 8, a move of 10 px along the pull axis and 4 px across starts
                    // a pull; 10 px along and 12 px across does not, unless filterTouchEvents is
                    // off.
                    if (absDiff > touchSlop && (!filterTouchEvents || absDiff > Math.abs(oppositeDiff))) {
                        // A positive diff (finger moving down or right) pulls the header; a
                        // negative one pulls the footer; either needs at least one pixel and the
                        // view at that edge.
                        if (mode.showHeaderLoadingLayout() && diff >= 1f && isReadyForPullStart()) {
                            lastMotionY = y;
                            lastMotionX = x;
                            isBeingDragged = true;
                            // Under BOTH the direction of the first accepted move fixes
                            // currentMode for the rest of the pull; for the other modes
                            // currentMode already equals mode.
                            if (mode == Mode.BOTH) {
                                currentMode = Mode.PULL_FROM_START;
                            }
                        } else if (mode.showFooterLoadingLayout() && diff <= -1f && isReadyForPullEnd()) {
                            lastMotionY = y;
                            lastMotionX = x;
                            isBeingDragged = true;
                            if (mode == Mode.BOTH) {
                                currentMode = Mode.PULL_FROM_END;
                            }
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                if (isReadyForPull()) {
                    // The start of the gesture is recorded only when a pull is possible; pullEvent
                    // measures from this point.
                    lastMotionY = initialMotionY = event.getY();
                    lastMotionX = initialMotionX = event.getX();
                    isBeingDragged = false;
                }
                break;
            }
        }
        // True only once a pull has started, which takes the following events away from the child.
        return isBeingDragged;
    }

    /** Ends a refresh: the header goes back and the state is reset. */
    public void onRefreshComplete() {
        // Has no effect when no refresh is running, so a second call or a call after a cancelled
        // pull changes nothing.
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled()) {
            return false;
        }
        // During a refresh with scrolling disabled, every event is consumed here.
        if (!scrollingWhileRefreshingEnabled && isRefreshing()) {
            return true;
        }
        // A down that touches a screen edge is not claimed.
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                if (isBeingDragged) {
                    lastMotionY = event.getY();
                    lastMotionX = event.getX();
                    pullEvent();
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                // Claiming the down makes the rest of the gesture come to this view even when no
                // child handled it.
                if (isReadyForPull()) {
                    lastMotionY = initialMotionY = event.getY();
                    lastMotionX = initialMotionX = event.getX();
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                if (isBeingDragged) {
                    isBeingDragged = false;
                    if (statisticsListener != null) {
                        statisticsListener.onPullEnd();
                    }
                    // Releasing past the threshold starts a refresh that scrolls into place and
                    // then calls the listener, but only when a listener is set; otherwise the pull
                    // falls through to a reset.
                    if (state == State.RELEASE_TO_REFRESH
                            && (onRefreshListener != null || onRefreshListener2 != null || onPullListener != null)) {
                        setState(State.REFRESHING, true, true);
                        return true;
                    }
                    // Reached when a drag happens during a refresh with scrolling enabled: the
                    // layout scrolls back to 0 and the refresh goes on.
                    if (isRefreshing()) {
                        smoothScrollTo(0);
                        return true;
                    }
                    // A pull released before the threshold is reported with its distance and then
                    // reset.
                    if (statisticsListener != null) {
                        statisticsListener.onPullCancel(pullStartDistance);
                    }
                    setState(State.RESET);
                    return true;
                }
                break;
            }
        }
        return false;
    }

    public final void setScrollingWhileRefreshingEnabled(boolean allowScrollingWhileRefreshing) {
        scrollingWhileRefreshingEnabled = allowScrollingWhileRefreshing;
    }

    public void setFilterTouchEvents(boolean filterEvents) {
        filterTouchEvents = filterEvents;
    }

    @Override
    public void setLongClickable(boolean longClickable) {
        getRefreshableView().setLongClickable(longClickable);
    }

    public final void setMode(Mode mode) {
        // Setting the current mode again does nothing; a new mode moves the loading layouts at
        // once.
        if (mode != this.mode) {
            this.mode = mode;
            updateUIForMode();
        }
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
        onPullListener = null;
    }

    public final void setOnRefreshListener(OnPullRefreshListener<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
        onPullListener = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onPullListener = listener;
        onRefreshListener = null;
        onRefreshListener2 = null;
    }

    /** Receives the start and end of each pull gesture and the distance of a cancelled pull. */
    public final void setStatisticsListener(OnPullGestureListener listener) {
        statisticsListener = listener;
    }

    /** Called on every move of a pull, while the header scrolls. */
    public final void setOnTouchHook(OnTouchHook hook) {
        touchHook = hook;
    }

    public final void setPullToRefreshOverScrollEnabled(boolean enabled) {
        overScrollEnabled = enabled;
    }

    public final boolean isPullToRefreshOverScrollEnabled() {
        return overScrollEnabled;
    }

    /** Shows the refreshing header and calls the refresh listener, as a pull would. */
    public final void refreshNow() {
        // Ignored while refreshing, so the listener is not called twice for one refresh.
        if (!isRefreshing()) {
            setState(State.MANUAL_REFRESHING, true, true);
        }
    }

    /** Shows the refreshing header for a load that already runs; no listener is called. */
    public final void refreshIfIdle() {
        if (!isRefreshing()) {
            setState(State.MANUAL_REFRESHING, false, true);
        }
    }

    public void setShowViewWhileRefreshing(boolean showView) {
        showViewWhileRefreshing = showView;
    }

    /** Shows or hides the extra part of the loading layouts. */
    public void setExtraEnabled(boolean extraEnabled) {
        for (LoadingLayout layout : headerLayoutList) {
            layout.setExtraEnabled(extraEnabled);
        }
        if (footerLayout != null) {
            footerLayout.setExtraEnabled(extraEnabled);
        }
    }

    public abstract Orientation getPullToRefreshScrollDirection();

    /**
     * REFRESHING and MANUAL_REFRESHING need two flags, callListener and then doScroll, and fail
     * without them; OVERSCROLLING only records the state for OverscrollHelper.
     */
    final void setState(State state, final boolean... params) {
        this.state = state;
        switch (state) {
            case RESET:
                onReset();
                break;
            case PULL_TO_REFRESH:
                onPullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                onReleaseToRefresh();
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                onRefreshing(params[0], params[1]);
                break;
            case OVERSCROLLING:
                break;
        }
    }

    /** Adds a view to this layout itself, around the refreshable view (for an empty view). */
    protected final void addViewInternal(View child, int index, ViewGroup.LayoutParams params) {
        // Goes past the overridden addView, so the child becomes a child of this layout rather
        // than of the refreshable view.
        super.addView(child, index, params);
    }

    protected final void addViewInternal(View child, ViewGroup.LayoutParams params) {
        super.addView(child, -1, params);
    }

    protected LoadingLayout createLoadingLayout(Context context, Mode mode, TypedArray attrs) {
        // The static factory, once installed, wins over this instance's animation style; the
        // layout starts invisible until setHeaderScroll reveals it.
        LoadingLayout layout = sLoadingLayoutFactory != null
                ? sLoadingLayoutFactory.createLoadingLayout(context, mode, getPullToRefreshScrollDirection(), attrs)
                : loadingAnimationStyle.createLoadingLayout(context, mode, getPullToRefreshScrollDirection(), attrs);
        layout.setVisibility(View.INVISIBLE);
        return layout;
    }

    protected LoadingLayoutProxy createLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        LoadingLayoutProxy proxy = new LoadingLayoutProxy();
        // A layout the mode does not show is left out even when asked for, so the proxy touches
        // only layouts placed in the view.
        if (includeStart && mode.showHeaderLoadingLayout()) {
            proxy.addLayout(headerLayout);
        }
        if (includeEnd && mode.showFooterLoadingLayout()) {
            proxy.addLayout(footerLayout);
        }
        return proxy;
    }

    /** Creates the view that is pulled. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected final void disableLoadingLayoutVisibilityChanges() {
        layoutVisibilityChangesEnabled = false;
    }

    protected final LoadingLayout getFooterLayout() {
        return footerLayout;
    }

    protected final int getFooterSize() {
        // The content size of the footer: the pull needed to reach RELEASE_TO_REFRESH and the
        // scroll offset while refreshing from the end.
        return footerLayout.getContentSize();
    }

    public final LoadingLayout getHeaderLayout() {
        return headerLayout;
    }

    public final int getHeaderSize() {
        return headerLayout.getContentSize();
    }

    protected int getPullToRefreshScrollDuration() {
        return SMOOTH_SCROLL_DURATION_MS;
    }

    protected int getPullToRefreshScrollDurationLonger() {
        return SMOOTH_SCROLL_LONG_DURATION_MS;
    }

    protected FrameLayout getRefreshableViewWrapper() {
        return refreshableViewWrapper;
    }

    /** Reads further attributes; subclasses extend it. */
    protected void handleStyledAttributes(TypedArray styledAttrs) {
    }

    /** Whether the refreshable view is scrolled to its start, so that a pull may begin. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the refreshable view is scrolled to its end. */
    protected abstract boolean isReadyForPullEnd();

    /** Restores what onPtrSaveInstanceState(Bundle) saved. */
    protected void onPtrRestoreInstanceState(Bundle savedInstanceState) {
    }

    /** Saves the subclass's state beside the base state. */
    protected void onPtrSaveInstanceState(Bundle saveState) {
    }

    protected void onPullToRefresh() {
        // Only the layout of the pulled edge changes; a currentMode of DISABLED or
        // MANUAL_REFRESH_ONLY changes none.
        switch (currentMode) {
            case PULL_FROM_END:
                footerLayout.pullToRefresh();
                break;
            case PULL_FROM_START:
                headerLayout.pullToRefresh();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the refreshing layouts. With callListener the refresh listener is called (after the
     * header scrolled into place when doScroll is set).
     */
    protected void onRefreshing(final boolean callListener, final boolean doScroll) {
        // Every layout the mode shows is switched to refreshing, not only the pulled one.
        if (mode.showHeaderLoadingLayout()) {
            headerLayout.refreshing();
        }
        if (mode.showFooterLoadingLayout()) {
            footerLayout.refreshing();
        }
        if (doScroll) {
            if (showViewWhileRefreshing) {
                // With callListener, the listener runs when the scroll ends, or at once when the
                // layout is already in place.
                Runnable listener = callListener ? new Runnable() {
                    @Override
                    public void run() {
                        callRefreshListener();
                    }
                } : null;
                switch (currentMode) {
                    // MANUAL_REFRESH_ONLY has only a footer, so it scrolls to the footer; for
                    // example a header of 120 px scrolls to -120 and a footer of 120 px to +120.
                    case MANUAL_REFRESH_ONLY:
                    case PULL_FROM_END:
                        smoothScrollTo(getFooterSize(), listener);
                        break;
                    default:
                    case PULL_FROM_START:
                        smoothScrollTo(-getHeaderSize(), listener);
                        break;
                }
            } else {
                // With the view hidden while refreshing, the layout returns to 0 and the listener
                // is called right away rather than after the scroll.
                smoothScrollTo(0);
                if (callListener) {
                    callRefreshListener();
                }
            }
        } else if (callListener) {
            callRefreshListener();
        }
    }

    protected void onReleaseToRefresh() {
        switch (currentMode) {
            case PULL_FROM_END:
                footerLayout.releaseToRefresh();
                break;
            case PULL_FROM_START:
                headerLayout.releaseToRefresh();
                break;
            default:
                break;
        }
    }

    protected void onReset() {
        // Clears the drag and re-enables visibility changes so the reset scroll can hide both
        // layouts again once it reaches 0.
        isBeingDragged = false;
        layoutVisibilityChangesEnabled = true;
        headerLayout.reset();
        footerLayout.reset();
        smoothScrollTo(0);
    }

    @Override
    protected final void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // setMode runs first because its updateUIForMode sets currentMode, which the next line
            // then overwrites with the saved value.
            setMode(Mode.mapIntToValue(bundle.getInt(STATE_MODE, 0)));
            currentMode = Mode.mapIntToValue(bundle.getInt(STATE_CURRENT_MODE, 0));
            scrollingWhileRefreshingEnabled = bundle.getBoolean(STATE_SCROLLING_REFRESHING_ENABLED, false);
            showViewWhileRefreshing = bundle.getBoolean(STATE_SHOW_REFRESHING_VIEW, true);
            super.onRestoreInstanceState(bundle.getParcelable(STATE_SUPER));
            State viewState = State.mapIntToValue(bundle.getInt(STATE_STATE, 0));
            // Only refreshing states are restored, and they call the listener and scroll again;
            // any other saved state starts from RESET.
            if (viewState == State.REFRESHING || viewState == State.MANUAL_REFRESHING) {
                setState(viewState, true, true);
            }
            onPtrRestoreInstanceState(bundle);
            return;
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    protected final Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // The subclass writes first, so a subclass entry under one of the base keys is overwritten
        // by the base value.
        onPtrSaveInstanceState(bundle);
        bundle.putInt(STATE_STATE, state.getIntValue());
        bundle.putInt(STATE_MODE, mode.getIntValue());
        bundle.putInt(STATE_CURRENT_MODE, currentMode.getIntValue());
        bundle.putBoolean(STATE_SCROLLING_REFRESHING_ENABLED, scrollingWhileRefreshingEnabled);
        bundle.putBoolean(STATE_SHOW_REFRESHING_VIEW, showViewWhileRefreshing);
        bundle.putParcelable(STATE_SUPER, super.onSaveInstanceState());
        return bundle;
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refreshLoadingViewsSize();
        refreshRefreshableViewSize(w, h);
        // The layout request is posted, so the new padding and wrapper size are laid out in a
        // later pass instead of during the current one.
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    /** Hides the loading layouts behind negative padding of the size of their content. */
    protected final void refreshLoadingViewsSize() {
        // Example: a height of 1000 px gives a maximum pull of 500 px, so each loading layout is
        // 600 px high and the padding is -600.
        final int maximumPullScroll = (int) (getMaximumPullScroll() * 1.2f);
        int pLeft = getPaddingLeft(), pTop = getPaddingTop(), pRight = getPaddingRight(), pBottom = getPaddingBottom();
        if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
            if (mode.showHeaderLoadingLayout()) {
                headerLayout.setWidth(maximumPullScroll);
                // The negative padding puts the loading layout outside the visible area, so at
                // scroll 0 only the refreshable view shows; an edge without a layout gets padding
                // 0.
                pLeft = -maximumPullScroll;
            } else {
                pLeft = 0;
            }
            if (mode.showFooterLoadingLayout()) {
                footerLayout.setWidth(maximumPullScroll);
                pRight = -maximumPullScroll;
            } else {
                pRight = 0;
            }
        } else {
            if (mode.showHeaderLoadingLayout()) {
                headerLayout.setHeight(maximumPullScroll);
                pTop = -maximumPullScroll;
            } else {
                pTop = 0;
            }
            if (mode.showFooterLoadingLayout()) {
                footerLayout.setHeight(maximumPullScroll);
                pBottom = -maximumPullScroll;
            } else {
                pBottom = 0;
            }
        }
        setPadding(pLeft, pTop, pRight, pBottom);
    }

    protected final void refreshRefreshableViewSize(int width, int height) {
        // The wrapper is sized to this view's own size along the pull axis, so it fills the
        // visible area while the loading layouts stay beyond it.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) refreshableViewWrapper.getLayoutParams();
        if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
            if (lp.width != width) {
                lp.width = width;
                refreshableViewWrapper.requestLayout();
            }
        } else if (lp.height != height) {
            lp.height = height;
            refreshableViewWrapper.requestLayout();
        }
    }

    /** Scrolls this layout so that the header (negative) or footer (positive) shows by value. */
    public final void setHeaderScroll(int value) {
        final int maximumPullScroll = getMaximumPullScroll();
        // Example: a height of 800 px caps the scroll at 400, so -500 becomes -400.
        value = Math.min(maximumPullScroll, Math.max(-maximumPullScroll, value));
        // The sign chooses the layout to show, negative for the header and positive for the
        // footer; 0 hides both.
        if (layoutVisibilityChangesEnabled) {
            if (value < 0) {
                headerLayout.setVisibility(View.VISIBLE);
            } else if (value > 0) {
                footerLayout.setVisibility(View.VISIBLE);
            } else {
                headerLayout.setVisibility(View.INVISIBLE);
                footerLayout.setVisibility(View.INVISIBLE);
            }
        }
        if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
            scrollTo(value, 0);
        } else {
            scrollTo(0, value);
        }
    }

    protected final void smoothScrollTo(int scrollValue) {
        smoothScrollTo(scrollValue, getPullToRefreshScrollDuration());
    }

    protected final void smoothScrollTo(int scrollValue, Runnable listener) {
        smoothScrollTo(scrollValue, getPullToRefreshScrollDuration(), 0, listener);
    }

    protected final void smoothScrollToLonger(int scrollValue) {
        smoothScrollTo(scrollValue, getPullToRefreshScrollDurationLonger());
    }

    /** Places the loading layouts around the wrapper of the refreshable view for the mode. */
    protected void updateUIForMode() {
        final LinearLayout.LayoutParams lp = getLoadingLayoutLayoutParams();
        // Both layouts are removed before being re-added so neither is added twice; the header
        // goes to index 0 and the footer to the end.
        if (this == headerLayout.getParent()) {
            removeView(headerLayout);
        }
        if (mode.showHeaderLoadingLayout()) {
            super.addView(headerLayout, 0, lp);
        }
        if (this == footerLayout.getParent()) {
            removeView(footerLayout);
        }
        if (mode.showFooterLoadingLayout()) {
            super.addView(footerLayout, -1, lp);
        }
        refreshLoadingViewsSize();
        // Under BOTH, PULL_FROM_START is assumed until a drag chooses the edge.
        currentMode = (mode != Mode.BOTH) ? mode : Mode.PULL_FROM_START;
    }

    private void addRefreshableView(Context context, T refreshableView) {
        refreshableViewWrapper = new FrameLayout(context);
        // The refreshable view fills its wrapper, and the wrapper is the first child until the
        // header is inserted before it.
        refreshableViewWrapper.addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        super.addView(refreshableViewWrapper, -1, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void callRefreshListener() {
        // Only the first listener that is set is called; the two-way listeners get the up call
        // when pulled from the end and the down call otherwise, manual refreshes included.
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (currentMode == Mode.PULL_FROM_END) {
                onRefreshListener2.onPullUpToRefresh(this);
            } else {
                onRefreshListener2.onPullDownToRefresh(this);
            }
        } else if (onPullListener != null) {
            if (currentMode == Mode.PULL_FROM_END) {
                onPullListener.onPullUpToRefresh(this);
            } else {
                onPullListener.onPullDownToRefresh(this);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void init(Context context, AttributeSet attrs) {
        // This and createRefreshableView run from the base constructor, before a subclass's field
        // initializers, so subclass overrides must not rely on their own fields.
        if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
            setOrientation(LinearLayout.HORIZONTAL);
        } else {
            setOrientation(LinearLayout.VERTICAL);
        }
        setGravity(Gravity.CENTER);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        TypedArray attributes = context.obtainStyledAttributes(attrs,
                com.ss.android.article.base.R.styleable.PullToRefresh);
        // The refreshable view and its wrapper are added before the loading layouts, which
        // updateUIForMode places around them.
        refreshableView = createRefreshableView(context, attrs);
        addRefreshableView(context, refreshableView);

        headerLayout = createLoadingLayout(context, Mode.PULL_FROM_START, attributes);
        footerLayout = createLoadingLayout(context, Mode.PULL_FROM_END, attributes);
        // Only the header goes into headerLayoutList; the footer is handled on its own, as
        // setExtraEnabled shows.
        headerLayoutList.add(headerLayout);
        if (attributes.hasValue(com.ss.android.article.base.R.styleable.PullToRefresh_pullToRefreshScrollingWhileRefreshing)) {
            scrollingWhileRefreshingEnabled = attributes.getBoolean(
                    com.ss.android.article.base.R.styleable.PullToRefresh_pullToRefreshScrollingWhileRefreshing, false);
        }
        handleStyledAttributes(attributes);
        attributes.recycle();
        // Runs last because it needs the header, the footer and the mode in place.
        updateUIForMode();
    }

    private boolean isReadyForPull() {
        // DISABLED and MANUAL_REFRESH_ONLY are never ready, so a touch can never start a pull in
        // them.
        switch (mode) {
            case PULL_FROM_START:
                return isReadyForPullStart();
            case PULL_FROM_END:
                return isReadyForPullEnd();
            case BOTH:
                return isReadyForPullEnd() || isReadyForPullStart();
            default:
                return false;
        }
    }

    /** Follows the finger: scrolls the header by the pull (with friction) and moves the state. */
    private void pullEvent() {
        final int newScrollValue;
        final int itemDimension;
        final float initialMotionValue, lastMotionValue;
        if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
            initialMotionValue = initialMotionX;
            lastMotionValue = lastMotionX;
        } else {
            initialMotionValue = initialMotionY;
            lastMotionValue = lastMotionY;
        }
        switch (currentMode) {
            case PULL_FROM_END:
                // Example: a finger 300 px past its start toward the header gives initial - last =
                // -300, kept by min(…, 0) and divided by FRICTION into a scroll of -150; a finger
                // back past the start gives 0.
                newScrollValue = Math.round(Math.max(initialMotionValue - lastMotionValue, 0) / FRICTION);
                itemDimension = getFooterSize();
                break;
            case PULL_FROM_START:
            default:
                newScrollValue = Math.round(Math.min(initialMotionValue - lastMotionValue, 0) / FRICTION);
                itemDimension = getHeaderSize();
                break;
        }
        setHeaderScroll(newScrollValue);
        pullStartDistance = Math.abs(newScrollValue);
        if (touchHook != null) {
            touchHook.onPullMove();
        }
        if (newScrollValue != 0 && !isRefreshing()) {
            // The pull as a fraction of the layout size; max(1, …) avoids dividing by zero before
            // the layout is measured.
            float scale = Math.abs(newScrollValue) / (float) Math.max(1, itemDimension);
            switch (currentMode) {
                case PULL_FROM_END:
                    footerLayout.onPull(scale);
                    break;
                case PULL_FROM_START:
                default:
                    headerLayout.onPull(scale);
                    break;
            }
            // With a header of 120 px, a scroll of -100 gives PULL_TO_REFRESH and -130 gives
            // RELEASE_TO_REFRESH; going back under 120 returns to PULL_TO_REFRESH, and onPullStart
            // fires only when coming from RESET.
            if (state != State.PULL_TO_REFRESH && itemDimension >= Math.abs(newScrollValue)) {
                if (state == State.RESET && statisticsListener != null) {
                    statisticsListener.onPullStart();
                }
                setState(State.PULL_TO_REFRESH);
            } else if (state == State.PULL_TO_REFRESH && itemDimension < Math.abs(newScrollValue)) {
                setState(State.RELEASE_TO_REFRESH);
            }
        }
    }

    private LinearLayout.LayoutParams getLoadingLayoutLayoutParams() {
        if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
            return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
        }
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    private int getMaximumPullScroll() {
        if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
            // Half the width (or height), rounded; for example 1080 px allows a pull of 540 px.
            return Math.round(getWidth() / FRICTION);
        }
        return Math.round(getHeight() / FRICTION);
    }

    private void smoothScrollTo(int scrollValue, long duration) {
        smoothScrollTo(scrollValue, duration, 0, null);
    }

    private void smoothScrollTo(int newScrollValue, long duration, long delayMillis, Runnable listener) {
        // The running animation is stopped first, so a new target always replaces the old one.
        if (currentSmoothScrollRunnable != null) {
            currentSmoothScrollRunnable.stop();
        }
        final int oldScrollValue = getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? getScrollX() : getScrollY();
        // When already at the target no animation starts, and the listener runs at once on the
        // calling thread.
        if (oldScrollValue != newScrollValue) {
            if (scrollAnimationInterpolator == null) {
                scrollAnimationInterpolator = new DecelerateInterpolator();
            }
            currentSmoothScrollRunnable = new SmoothScrollRunnable(oldScrollValue, newScrollValue, duration, listener);
            if (delayMillis > 0) {
                postDelayed(currentSmoothScrollRunnable, delayMillis);
            } else {
                post(currentSmoothScrollRunnable);
            }
        } else if (listener != null) {
            listener.run();
        }
    }

    /** One smooth move of the header, run frame by frame on the view's handler. */
    final class SmoothScrollRunnable implements Runnable {
        private final Interpolator interpolator;
        private final int scrollToY;
        private final int scrollFromY;
        private final long duration;
        private final Runnable listener;
        private boolean continueRunning = true;
        private long startTime = -1;
        private int currentY = -1;

        SmoothScrollRunnable(int fromY, int toY, long duration, Runnable listener) {
            scrollFromY = fromY;
            scrollToY = toY;
            // Uses the shared interpolator, created before this runnable by smoothScrollTo.
            interpolator = scrollAnimationInterpolator;
            this.duration = duration;
            this.listener = listener;
        }

        @Override
        public void run() {
            // The first run only records the start time, so the layout first moves on the second
            // frame.
            if (startTime == -1) {
                startTime = System.currentTimeMillis();
            } else {
                // Progress in thousandths of the duration, clamped to 0..1000; for example 50 ms
                // into 200 ms gives 250, i.e. getInterpolation(0.25).
                long normalizedTime = (1000 * (System.currentTimeMillis() - startTime)) / duration;
                normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);
                final int deltaY = Math.round((scrollFromY - scrollToY)
                        * interpolator.getInterpolation(normalizedTime / 1000f));
                // The position is the start minus the interpolated part of the distance, so it
                // arrives exactly at scrollToY when progress reaches 1000.
                currentY = scrollFromY - deltaY;
                setHeaderScroll(currentY);
            }
            // Reposts itself on the next animation frame until the target is reached or stop was
            // called; then the listener, if any, runs.
            if (continueRunning && scrollToY != currentY) {
                postOnAnimation(this);
            } else if (listener != null) {
                listener.run();
            }
        }

        void stop() {
            // Clearing the flag and removing pending posts means a stopped animation neither moves
            // the layout again nor calls its listener.
            continueRunning = false;
            removeCallbacks(this);
        }
    }

    /** The factory of loading layouts (see setAnimationStyle). */
    public interface LoadingLayoutCreator {
        LoadingLayout createLoadingLayout(Context context, Mode mode, Orientation scrollDirection, TypedArray attrs);
    }

    /** Told when a refresh starts. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Told of a pull from the start (down) or from the end (up). */
    public interface OnPullRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Called on each move of a pull. */
    public interface OnTouchHook {
        void onPullMove();
    }

    /** Pull statistics: a pull starts, it ends (the finger is lifted), it is cancelled after that distance. */
    public interface OnPullGestureListener {
        void onPullStart();

        void onPullEnd();

        void onPullCancel(float cancelDistance);
    }

    public enum AnimationStyle {
        ROTATE, FLIP;

        static AnimationStyle getDefault() {
            // ROTATE is the default style; FLIP is the only style that passes true to
            // LoadingLayout.
            return ROTATE;
        }

        public LoadingLayout createLoadingLayout(Context context, Mode mode, Orientation scrollDirection, TypedArray attrs) {
            return new LoadingLayout(context, mode, scrollDirection, attrs, this == FLIP);
        }
    }

    public enum Mode {
        /**
         * The int values are what the Bundle stores; mapIntToValue falls back to PULL_FROM_START
         * for any unknown value.
         */
        DISABLED(0x0), PULL_FROM_START(0x1), PULL_FROM_END(0x2), BOTH(0x3), MANUAL_REFRESH_ONLY(0x4);

        private final int intValue;

        Mode(int modeInt) {
            intValue = modeInt;
        }

        static Mode mapIntToValue(final int modeInt) {
            for (Mode value : Mode.values()) {
                if (modeInt == value.getIntValue()) {
                    return value;
                }
            }
            return getDefault();
        }

        static Mode getDefault() {
            return PULL_FROM_START;
        }

        boolean permitsPullToRefresh() {
            // DISABLED and MANUAL_REFRESH_ONLY never allow a touch pull; the manual mode refreshes
            // only through refreshNow or refreshIfIdle.
            return !(this == DISABLED || this == MANUAL_REFRESH_ONLY);
        }

        public boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        public boolean showFooterLoadingLayout() {
            // MANUAL_REFRESH_ONLY shows the footer, which is where its refresh scrolls to.
            return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
        }

        int getIntValue() {
            return intValue;
        }
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    public enum State {
        /**
         * The int values are what the Bundle stores; mapIntToValue returns RESET for any unknown
         * value.
         */
        RESET(0x0), PULL_TO_REFRESH(0x1), RELEASE_TO_REFRESH(0x2), REFRESHING(0x8), MANUAL_REFRESHING(0x9), OVERSCROLLING(0x10);

        private final int intValue;

        State(int intValue) {
            this.intValue = intValue;
        }

        static State mapIntToValue(final int stateInt) {
            for (State value : State.values()) {
                if (stateInt == value.getIntValue()) {
                    return value;
                }
            }
            return RESET;
        }

        int getIntValue() {
            return intValue;
        }
    }
}
