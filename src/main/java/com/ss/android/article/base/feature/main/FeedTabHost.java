package com.ss.android.article.base.feature.main;

import android.support.v4.app.Fragment;
import android.widget.AbsListView;

import com.ss.android.article.base.feature.feed.presenter.WebArticlePreloadHelper;
import com.ss.android.article.base.feature.model.CellRef;

import java.util.List;

/**
 * Host of the feed tabs that pages report scroll, loading and refresh events to.
 */
public interface FeedTabHost {
    void addIRecentFragment(CategoryPage tabId);

    boolean isViewCategory();

    String getCurrentTabId();

    boolean getUseTabTip();

    boolean canShowNotify();

    WebArticlePreloadHelper getPreloadHelper();

    void getCurrentList(int categoryPosition, List<CellRef> mCellRefs);

    Fragment getCurrentFragment();

    int getFirstVisiblePosition();

    void onListViewScrollStateChanged(int scrollState);

    void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

    void onUserPullToRefresh();

    boolean doBackPressRefresh();

    void onLoadingStatusChanged(CategoryPage mainPage);

    void onLastReadShow();

    void updateCategoryTip(String categoryId);

    boolean isPrimaryPage(CategoryPage mainPage);
}
