package com.ss.android.article.base.feature.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * The list under the article (header, comments, related items) inside a {@link DetailScrollView}.
 * It keeps its own scroll listener (a {@link ListViewScrollForwarder}) and hands each scroll on to
 * the listener set from outside, to the detail scroll view's binder, and to a bottom listener once
 * the last row is reached and the list cannot scroll further.
 */
public class MyListViewV9 extends ListView {

    public interface ScrollBottomListener {
        void onScrollBottom();
    }

    AbsListView.OnScrollListener outerScrollListener;
    private ScrollBottomListener bottomListener;
    private DetailViewBinder<MyListViewV9> scrollBinder;

    public MyListViewV9(Context context) {
        super(context);
        init();
    }

    public MyListViewV9(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyListViewV9(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        super.setOnScrollListener(new ListViewScrollForwarder(this));
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        this.outerScrollListener = listener;
    }

    public void setBottomOverScrolledListener(ScrollBottomListener listener) {
        this.bottomListener = listener;
    }

    void setScrollBinder(DetailViewBinder<MyListViewV9> binder) {
        this.scrollBinder = binder;
    }

    void dispatchScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (outerScrollListener != null) {
            outerScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        boolean atEnd = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && !canScrollVertically(1);
        if (scrollBinder != null) {
            scrollBinder.notifyIndexChanged(firstVisibleItem);
            scrollBinder.onScrollChanged(this, firstVisibleItem, atEnd, visibleItemCount, totalItemCount);
        }
        if (atEnd && bottomListener != null) {
            bottomListener.onScrollBottom();
        }
    }
}
