package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

/**
 * Pull-to-refresh around a ListView. While refreshing, a second loading layout shows as the
 * first list header, so the list can scroll away from it.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    private LoadingLayout headerLoadingView;
    protected FrameLayout mLvFooterLoadingFrame;
    /** Told of every overScrollBy of the list. */
    protected OnOverScrollListener overScrollListener;
    private com.handmark.pulltorefresh.library.PullToRefreshUtils.OnViewScrollListener viewScrollListener;
    private View emptyView;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshListView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshListView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    /** Creates the list; subclasses return their own ListView here. */
    protected ListView createListView(Context context, AttributeSet attrs) {
        return new InternalListView(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView lv = createListView(context, attrs);
        lv.setId(android.R.id.list);
        return lv;
    }

    @Override
    protected void handleStyledAttributes(TypedArray styledAttrs) {
        super.handleStyledAttributes(styledAttrs);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
        FrameLayout frame = new FrameLayout(getContext());
        headerLoadingView = createLoadingLayout(getContext(), Mode.PULL_FROM_START, styledAttrs);
        headerLoadingView.setVisibility(View.GONE);
        headerLoadingView.updateScrollState(1);
        frame.addView(headerLoadingView, lp);
        headerLayoutList.add(headerLoadingView);
        refreshableView.addHeaderView(frame, null, false);
        mLvFooterLoadingFrame = new FrameLayout(getContext());
        if (!styledAttrs.hasValue(com.ss.android.article.base.R.styleable.PullToRefresh_pullToRefreshScrollingWhileRefreshing)) {
            setScrollingWhileRefreshingEnabled(true);
        }
    }

    @Override
    protected LoadingLayoutProxy createLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        LoadingLayoutProxy proxy = super.createLoadingLayoutProxy(includeStart, includeEnd);
        if (includeStart && getMode().showHeaderLoadingLayout()) {
            proxy.addLayout(headerLoadingView);
        }
        return proxy;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListAdapter adapter = refreshableView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        if (refreshableView.getFirstVisiblePosition() <= 1) {
            View firstVisibleChild = refreshableView.getChildAt(0);
            if (firstVisibleChild != null) {
                return firstVisibleChild.getTop() >= refreshableView.getTop();
            }
        }
        return false;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListAdapter adapter = refreshableView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        int lastItemPosition = refreshableView.getCount() - 1;
        int lastVisiblePosition = refreshableView.getLastVisiblePosition();
        if (lastVisiblePosition >= lastItemPosition - 1) {
            View lastVisibleChild = refreshableView.getChildAt(lastVisiblePosition - refreshableView.getFirstVisiblePosition());
            if (lastVisibleChild != null) {
                return lastVisibleChild.getBottom() <= refreshableView.getBottom();
            }
        }
        return false;
    }

    @Override
    protected void onRefreshing(boolean callListener, boolean doScroll) {
        ListAdapter adapter = refreshableView.getAdapter();
        if (!getShowViewWhileRefreshing() || adapter == null || adapter.isEmpty()
                || getCurrentMode() != Mode.PULL_FROM_START) {
            super.onRefreshing(callListener, doScroll);
            return;
        }
        super.onRefreshing(callListener, false);
        // The outer header is swapped for the one inside the list.
        LoadingLayout origLoadingView = getHeaderLayout();
        int scrollToY = getScrollY() + getHeaderSize();
        origLoadingView.reset();
        origLoadingView.hideAllViews();
        headerLoadingView.setVisibility(View.VISIBLE);
        headerLoadingView.refreshing();
        if (doScroll) {
            disableLoadingLayoutVisibilityChanges();
            setHeaderScroll(scrollToY);
            refreshableView.setSelection(0);
            smoothScrollTo(0);
        }
    }

    @Override
    protected void onReset() {
        if (headerLoadingView.getVisibility() == View.VISIBLE) {
            getHeaderLayout().showInvisibleViews();
            headerLoadingView.setVisibility(View.GONE);
            boolean scrollLvToEdge = Math.abs(refreshableView.getFirstVisiblePosition()) <= 1;
            if (scrollLvToEdge && getState() != State.MANUAL_REFRESHING) {
                refreshableView.setSelection(0);
                setHeaderScroll(-getHeaderSize());
            }
        }
        super.onReset();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (viewScrollListener != null) {
            viewScrollListener.onViewScrollChanged(l, t, oldl, oldt);
        }
    }

    public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
        refreshableView.setOnScrollListener(listener);
    }

    public final void setOnViewScrollListener(com.handmark.pulltorefresh.library.PullToRefreshUtils.OnViewScrollListener listener) {
        viewScrollListener = listener;
    }

    public final void setOverScrollListener(OnOverScrollListener listener) {
        overScrollListener = listener;
    }

    public final View getEmptyView() {
        return emptyView;
    }

    /** Puts the empty view over the list inside this view and hands it to the list. */
    public final void setEmptyView(View newEmptyView) {
        FrameLayout wrapper = getRefreshableViewWrapper();
        if (newEmptyView != null) {
            newEmptyView.setClickable(true);
            ViewParent parent = newEmptyView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(newEmptyView);
            }
            ViewGroup.LayoutParams lp = newEmptyView.getLayoutParams();
            if (lp != null) {
                FrameLayout.LayoutParams frameLp = new FrameLayout.LayoutParams(lp);
                frameLp.gravity = Gravity.CENTER;
                wrapper.addView(newEmptyView, frameLp);
            } else {
                wrapper.addView(newEmptyView);
            }
        }
        if (refreshableView instanceof EmptyViewMethodAccessor) {
            ((EmptyViewMethodAccessor) refreshableView).setEmptyViewInternal(newEmptyView);
        } else {
            refreshableView.setEmptyView(newEmptyView);
        }
        emptyView = newEmptyView;
    }

    /** The default list: passes overscroll to the pull and to the overscroll listener. */
    protected class InternalListView extends ListView implements EmptyViewMethodAccessor {

        private boolean addedLvFooter = false;

        public InternalListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                       int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            if (overScrollListener != null) {
                overScrollListener.onOverScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
                        maxOverScrollY, isTouchEvent);
            }
            boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
                    scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
            OverscrollHelper.overScrollBy(PullToRefreshListView.this, deltaX, scrollX, deltaY, scrollY,
                    isTouchEvent);
            return returnValue;
        }

        @Override
        public void setAdapter(ListAdapter adapter) {
            if (mLvFooterLoadingFrame != null && !addedLvFooter) {
                addFooterView(mLvFooterLoadingFrame, null, false);
                addedLvFooter = true;
            }
            super.setAdapter(adapter);
        }

        @Override
        public void setEmptyView(View emptyView) {
            PullToRefreshListView.this.setEmptyView(emptyView);
        }

        @Override
        public void setEmptyViewInternal(View emptyView) {
            super.setEmptyView(emptyView);
        }
    }
}
