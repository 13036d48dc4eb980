/*
 * A pull-to-refresh container whose refreshable view is a PullRecyclerView. It decides when a pull
 * may begin from the list's first and last visible items. By default it puts a second loading
 * layout into the list as a header, which shows while refreshing and is hidden again on reset.
 * Scroll callbacks from the list are forwarded to an optional OnScrollListener. The list also
 * carries an OverScrollFlingListener that bounces it on negative scrolls. Refresh completion is
 * always posted through ResetRunnable rather than run inline.
 */
package com.handmark.pulltorefresh.library.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bytedance.common.utility.ViewUtils;
import com.handmark.pulltorefresh.library.LoadingLayoutProxy;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.ss.android.common.AppResources;

public abstract class PullToRefreshRecyclerBase<T extends PullRecyclerView> extends PullToRefreshBase{

    /**
     * When set, the list counts as at the top only while this view has no Y translation, instead
     * of comparing child positions.
     */
    protected View associatedScrollView;
    private RecyclerView.OnScrollListener scrollListener;
    private boolean scrollEmptyEnabled = true;
    private boolean showHeaderView = true;
    private LoadingLayout headerLoadingView;
    private com.handmark.pulltorefresh.library.PullToRefreshUtils.OnViewScrollListener viewScrollListener;
    private View emptyView;
    /**
     * A single instance, so onRefreshComplete can remove a queued run before posting a new one.
     */
    final Runnable refreshRunnable = new ResetRunnable(this);

    public PullToRefreshRecyclerBase(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshRecyclerBase(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshRecyclerBase(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }
    /**
     * With no adapter or no items the list counts as at the top, so pulling from the start is
     * allowed on an empty list.
     */
    private boolean isAtTop() {
        boolean atTop = true;
        RecyclerView.Adapter adapter = ((PullRecyclerView)refreshableView).getAdapter();
        if (adapter != null && adapter.getItemCount() > 0) {
            atTop = false;
            int firstVisibleItem = getFirstVisiblePosition();
            if (firstVisibleItem == 0) {
                View firstVisibleChild = ((PullRecyclerView)refreshableView).getLayoutManager()
                        .getChildAt(firstVisibleItem);
                if (this.associatedScrollView != null) {
                    atTop = this.associatedScrollView.getTranslationY() == 0;
                } else if (firstVisibleChild != null) {
                    atTop = firstVisibleChild.getTop() >= ((PullRecyclerView)refreshableView)
                            .getTop();
                }
            }
        }
        return atTop;
    }

    /**
     * With no adapter or no items the list counts as at the bottom.
     */
    private boolean isAtBottom() {
        boolean atBottom = true;
        RecyclerView.Adapter adapter = ((PullRecyclerView)refreshableView).getAdapter();
        if (adapter != null && adapter.getItemCount() > 0) {
            atBottom = false;
            int lastItemPosition = adapter.getItemCount() - 1;
            int lastVisiblePosition = getLastVisiblePosition();
            // The last or second-to-last item must be visible. With 10 items, first visible 6 and
            // last visible 9, the check passes and child index 9 - 6 = 3 is tested.
            if (lastVisiblePosition >= lastItemPosition - 1) {
                View lastVisibleChild = ((PullRecyclerView)refreshableView)
                        .getChildAt(lastVisiblePosition - getFirstVisiblePosition());
                if (lastVisibleChild != null) {
                    atBottom = lastVisibleChild.getBottom() <= ((PullRecyclerView)refreshableView).getBottom();
                }
            }
        }
        return atBottom;
    }
    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs) {
        return initRecyclerView(context, attrs);
    }


    @Override
    protected void handleStyledAttributes(TypedArray typedArray) {
        super.handleStyledAttributes(typedArray);
        // The header loading view is built only while this attribute is true, which is the
        // default. When it is false, headerLoadingView stays null and the header paths below fall
        // back to the base behaviour.
        showHeaderView = typedArray.getBoolean(AppResources.Styleable.PULL_TO_REFRESH_SHOW_HEADER_VIEW,true);
        if (showHeaderView) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            FrameLayout container = new FrameLayout(getContext());
            // Wrapped in a FrameLayout so it can be centred and stretched across the list's header
            // slot. It starts hidden until a refresh begins.
            headerLoadingView = createLoadingLayout(getContext(), Mode.PULL_FROM_START, typedArray);
            headerLoadingView.setVisibility(GONE);
            headerLoadingView.updateScrollState(1);
            container.addView(headerLoadingView, params);
            this.headerLayoutList.add(headerLoadingView);
            ((PullRecyclerView)refreshableView).addHeaderView(container);
            // An explicit attribute value is left alone. Without one, the list stays scrollable
            // while refreshing, because the loading view scrolls with the list.
            if (!typedArray.hasValue(AppResources.Styleable.PULL_TO_REFRESH_SCROLLING_WHILE_REFRESHING)) {
                setScrollingWhileRefreshingEnabled(true);
            }
        }
    }

    /**
     * Called by RecyclerScrollForwarder; with no listener set the event is dropped.
     */
    protected void dispatchScrollStateChanged(RecyclerView recyclerView,
                                                   int newState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(recyclerView, newState);
        }
    }

    protected void dispatchScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (scrollListener != null) {
            scrollListener.onScrolled(recyclerView, dx, dy);
        }
    }
    @Override
    protected boolean isReadyForPullStart() {
        return isAtTop();
    }

    @Override
    protected LoadingLayoutProxy createLoadingLayoutProxy(boolean includeStart,
                                                                boolean includeEnd) {
        // The in-list header is added so that label and state changes made through the proxy also
        // reach it.
        LoadingLayoutProxy layout = super.createLoadingLayoutProxy(includeStart, includeEnd);
        if (showHeaderView) {
            Mode mode = getMode();
            if (includeStart && mode.showHeaderLoadingLayout()) {
                layout.addLayout(headerLoadingView);
            }
        }
        return layout;
    }

    /**
     * Every list built here gets the scroll forwarder and the overscroll bounce listener, whatever
     * createRecyclerView returns.
     */
    protected final T initRecyclerView(Context context, AttributeSet attrs) {
        final T recyclerView = createRecyclerView(context, attrs);
        recyclerView.addOnScrollListener(new RecyclerScrollForwarder(this));
        recyclerView.addScrollListenerToLayout(new OverScrollFlingListener(this));
        return recyclerView;
    }
    @Override
    protected boolean isReadyForPullEnd() {
        return isAtBottom();
    }
    @NonNull
    protected T createRecyclerView(Context context, AttributeSet attrs) {
        PullRecyclerView retval = new PullRecyclerView(context);
        retval.setHasFixedSize(true);
        return (T) retval;
    }
    /**
     * Reaches the base onRefreshComplete directly, which the overridden onRefreshComplete here
     * never does.
     */
    void completeRefresh() {
        super.onRefreshComplete();
    }
    @Override
    protected void onRefreshing(boolean callListener, boolean doScroll) {

        RecyclerView.Adapter adapter = ((PullRecyclerView)refreshableView).getAdapter();
        // The in-list loading header is used only when the header exists, the view is shown while
        // refreshing and an adapter is set; otherwise the base class handles the refresh alone.
        if (showHeaderView && getShowViewWhileRefreshing() && adapter != null) {
            // The base handles state and listener with its own scroll turned off, because any
            // scrolling is done below instead.
            super.onRefreshing(callListener, false);

            LoadingLayout labelView = null;
            LoadingLayout loadingView = null;
            int scrollToY = 0;

            Mode currentMode = getCurrentMode();
            switch (currentMode) {
                // Every mode except PULL_FROM_END and MANUAL_REFRESH_ONLY uses the in-list header;
                // those two leave the views null and skip the swap.
                default:
                    // Example: scrollY -150 with a header size of 100 gives -50.
                    scrollToY = getScrollY() + getHeaderSize();
                    labelView = getHeaderLayout();
                    loadingView = headerLoadingView;
                    break;
                case PULL_FROM_END:
                    break;
                case MANUAL_REFRESH_ONLY:
            }



            if (null != labelView && null != loadingView) {
                labelView.reset();
                labelView.hideAllViews();
                loadingView.setVisibility(View.VISIBLE);
                loadingView.refreshing();
                // The pull header is shifted by its size and the list jumps to the top, so the
                // in-list loading view sits where the pulled header was before the smooth scroll
                // to 0.
                if (doScroll) {
                    disableLoadingLayoutVisibilityChanges();
                    setHeaderScroll(scrollToY);
                    ((PullRecyclerView)refreshableView).scrollToPosition(0);
                    smoothScrollTo(0);
                }
            }
        } else {
            super.onRefreshing(callListener, doScroll);
        }
    }

    @Override
    public void onRefreshComplete() {
        // Outside a refresh nothing happens. Removing before posting collapses repeated calls into
        // one completion on a later main-thread pass.
        if (isRefreshing()) {
            removeCallbacks(refreshRunnable);
            post(refreshRunnable);
        }
    }

    protected int getFirstVisiblePosition() {
        // Returns -1 when the refreshable view is null.
        return refreshableView != null?((PullRecyclerView)refreshableView).getFirstVisiblePosition():-1;
    }

    public LoadingLayout getHeaderLoadingView() {
        return this.headerLoadingView;
    }

    protected int getLastVisiblePosition() {
        return refreshableView != null ? ((PullRecyclerView)refreshableView).getLastVisiblePosition():-1;
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected void onReset() {
        if(!showHeaderView) {
            super.onReset();
        } else {
            int scrollValue = 0;
            LoadingLayout loadingView = null;
            LoadingLayout labelView = null;
            boolean isSmoothScrollToTop = false;

            final Mode currentMode = this.getCurrentMode();
            switch(currentMode) {
                default:
                    labelView = this.getHeaderLayout();
                    loadingView = this.headerLoadingView;
                    // Example: a header size of 100 gives a header scroll of -100.
                    scrollValue = -this.getHeaderSize();
                    // True when the first visible position is -1, 0 or 1, meaning the list is at
                    // or next to its top.
                    isSmoothScrollToTop = Math.abs(((PullRecyclerView)refreshableView)
                            .getFirstVisiblePosition() - 0) <= 1;
                    break;
                case PULL_FROM_END:
                    break;
                case MANUAL_REFRESH_ONLY:
            }



            if (null != labelView && null != loadingView) {
                // Only a visible in-list loading view is swapped back, which restores the header
                // label's views.
                if (loadingView.getVisibility() == View.VISIBLE) {
                    labelView.showInvisibleViews();
                    loadingView.setVisibility(GONE);
                    // The list jumps back to the top only near it and outside MANUAL_REFRESHING;
                    // otherwise its position is kept.
                    if (isSmoothScrollToTop && getState() != State
                            .MANUAL_REFRESHING) {
                        ((PullRecyclerView)refreshableView).scrollToPosition(0);
                        setHeaderScroll(scrollValue);
                    }
                }

            }
            // The base reset runs in every header mode, whether or not the swap above happened.
            super.onReset();

        }

    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With empty-view scrolling off, the empty view's content is shifted against the
        // container's scroll so it appears fixed; t = 40 calls scrollTo(0, -40).
        if (emptyView != null && ! scrollEmptyEnabled) {
            emptyView.scrollTo(-l, -t);
        }
        if (viewScrollListener != null) {
            viewScrollListener.onViewScrollChanged(l, t, oldl, oldt);
        }
    }
    public void setAdapter(RecyclerView.Adapter adapter) {
        ((PullRecyclerView)refreshableView).setAdapter(adapter);
    }
    public void setAssociatedScrollView(View v) {
        associatedScrollView = v;
    }

    public final void setEmptyView(View newEmptyView) {
        if (newEmptyView != null) {
            // Clickable, so touches on the empty view are consumed by it instead of passing
            // through.
            newEmptyView.setClickable(true);

            final int containerIndex = ViewUtils.getIndexInParent(refreshableView);

            // The empty view is added only while the refreshable view has a parent; it is inserted
            // at the list's index, which pushes the list one place later.
            if (containerIndex >= 0) {
                ViewParent newEmptyViewParent = newEmptyView.getParent();
                // A view can have only one parent, so it is detached before being added at the
                // index where the refreshable view sits.
                if (newEmptyViewParent != null
                        && newEmptyViewParent instanceof ViewGroup) {
                    ((ViewGroup) newEmptyViewParent)
                            .removeView(newEmptyView);
                }

                LinearLayout.LayoutParams lp = com.handmark.pulltorefresh.library.PullToRefreshUtils
                        .convertEmptyViewLayoutParams(newEmptyView.getLayoutParams());
                if (lp != null) {
                    addViewInternal(newEmptyView, containerIndex, lp);
                } else {
                    // Without convertible layout parameters, the empty view fills its parent.
                    addViewInternal(newEmptyView, containerIndex,
                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.MATCH_PARENT));
                }
            }
        }

        // A null view is still passed on and stored, which clears any earlier empty view.
        if (refreshableView instanceof EmptyViewMethodAccessor) {
            ((EmptyViewMethodAccessor) refreshableView)
                    .setEmptyViewInternal(newEmptyView);
        }

        emptyView = newEmptyView;
    }
    @Override
    public void setExtraEnabled(boolean isExtraEnabled) {
        super.setExtraEnabled(isExtraEnabled);
        if (headerLoadingView != null)
        headerLoadingView.setExtraEnabled(isExtraEnabled);
    }
    public final void setOnScrollListener(RecyclerView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public final void setOnViewScrollListener(com.handmark.pulltorefresh.library.PullToRefreshUtils.OnViewScrollListener viewScrollListener) {
        this.viewScrollListener = viewScrollListener;
    }
    public final void setScrollEmptyView(boolean enabled) {
        scrollEmptyEnabled = enabled;
    }
}
