/*
 * Watches the detail list's scrolling. On each scroll it syncs the bottom bar, refreshes the tab
 * controller once the list has moved past its headers, switches off the comment state once the
 * first item drops below a threshold, and asks the fragment to load the comment tab when the end
 * of the list is visible. Scroll-state changes mark the tab controller as scrolled and tell the
 * comment cache when a scroll starts.
 */
package com.ss.android.article.base.feature.detail2.article;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.article.bar.ArticleBottomBar;

import im.quar.autolayout.utils.AutoUtils;

/**
 * 滑动监听
 */
public class DetailScrollListener implements AbsListView.OnScrollListener {
  public static ChangeQuickRedirect changeQuickRedirect;
    final NewArticleDetailFragment detailFragment;

    DetailScrollListener(NewArticleDetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    /**
     * The list argument is ignored; the fragment's viewHolder is always returned.
     */
    private ArticleBottomBar getDetailHolder(AbsListView view) {
        return detailFragment.viewHolder;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisiblePosition, int visibleItemCount, int totalItemCount) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(firstVisiblePosition), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect, false, 7538, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(firstVisiblePosition), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect, false, 7538, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            ArticleBottomBar bottomBar = this.getDetailHolder(view);
            if (bottomBar != null) {
                detailFragment.syncScrollPosition(bottomBar);
                // One past the last visible position; a first position of 3 with 5 visible gives
                // 8.
                int lastVisibleIndex = firstVisiblePosition + visibleItemCount;
                // True once items beyond the headers are on screen and the scroll view has moved
                // down from its top.
                detailFragment.hasPendingRefresh = lastVisibleIndex > ((ListView)view).getHeaderViewsCount() && bottomBar.scrollView.getScrollY() > 0;
                // hasLoaded latches, so notifyDataSetChanged runs at most once per fragment.
                if (!detailFragment.hasLoaded && detailFragment.hasPendingRefresh) {
                    bottomBar.tabController.notifyDataSetChanged();
                    detailFragment.hasLoaded = true;
                }

                // One-shot check: it runs only while comments are enabled and the first item is at
                // position 0.
                if (detailFragment.commentEnabled && firstVisiblePosition == 0 && view.getChildCount() > 0) {
                    View firstVisibleItem = view.getChildAt(0);
                    int[] loc = new int[2];
                    int[] loc2 = new int[2];
                    firstVisibleItem.getLocationInWindow(loc);
                    bottomBar.scrollView.getLocationInWindow(loc2);
                    // With the scroll view's top at 100 and a scaled 44 of 44, the limit is 56; an
                    // item whose top is at 80 is past it, so comments are disabled and the scroll
                    // view is marked as list-scrolled.
                    if (loc[1] > loc2[1] - AutoUtils.scaleValue(44)) {
                        detailFragment.commentEnabled = false;
                        detailFragment.viewHolder.scrollView.setListScrolled(true);
                    }
                }

                // Loading starts only when the end of the list is visible, the network is up and
                // the adapter source uses the legacy strategy.
                if (lastVisibleIndex >= totalItemCount && com.ss.android.common.util.NetworkUtils2.isNetworkAvailable(detailFragment.context) && detailFragment.detailAdapterSource.usesLegacyStrategy()) {
                    if (view instanceof ListView) {
                        ListView listView = (ListView)view;
                        // 列表只有头尾视图时不加载
                        if (totalItemCount <= listView.getHeaderViewsCount() + listView.getFooterViewsCount()) {
                            return;
                        }
                    }

                    // A negative index means nothing to load.
                    int position = detailFragment.findPlayableIndex(bottomBar);
                    if (position >= 0) {
                        detailFragment.loadCommentTab(position);
                    }
                }

            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(scrollState)}, this, changeQuickRedirect, false, 7537, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(scrollState)}, this, changeQuickRedirect, false, 7537, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE);
        } else {
            ArticleBottomBar bottomBar = this.getDetailHolder(view);
            if (bottomBar != null) {
                // Marks the tab controller as scrolled on the first state change; later changes
                // leave it set.
                if (!bottomBar.tabController.isScrolled) {
                    bottomBar.tabController.isScrolled = true;
                }

                // State 0 is AbsListView's idle state, so every change to touch-scroll or fling
                // notifies the comment cache.
                if (scrollState != 0 && detailFragment.commentCache != null) {
                    detailFragment.commentCache.onScrollStarted();
                }

            }
        }
    }
}
