/*
 * Connects pull-to-refresh to FavoriteFragment: pulling down, unless a load is already running,
 * sets firstPage so the answer replaces the list and calls loadFeedData; pulling up does nothing.
 */
package com.ss.android.article.base.feature.favorite;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class FavoriteRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final FavoriteFragment fragment;
    
    FavoriteRefreshListener(FavoriteFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (fragment.isRefreshing) {
            return;
        }
        fragment.firstPage = true;
        fragment.loadFeedData();
    }
    
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    
    }
}
