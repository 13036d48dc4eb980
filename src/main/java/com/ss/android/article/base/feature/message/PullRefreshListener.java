/*
 * Connects pull gestures on the message list to the fragment: a pull down logs a pull_refresh
 * event and then reloads through the fragment.
 */
package com.ss.android.article.base.feature.message;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PullRefreshListener implements PullToRefreshBase.OnPullRefreshListener<ListView> {
    final UpdateMessageFragment fragment;

    PullRefreshListener(UpdateMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
        fragment.logEvent("pull_refresh");
        fragment.reload();
    }

    /**
     * Left empty, so a pull-up gesture starts no load.
     */
    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
    }
}
