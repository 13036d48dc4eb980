/*
 * Connects the pull-to-refresh list of a SubscribeFragment to the fragment's own refresh logic.
 * Pulling down calls refreshFromPull, and pulling up does nothing.
 */
package com.ss.android.article.base.feature.subscribe.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RefreshListener implements PullToRefreshBase.OnPullRefreshListener<ListView> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SubscribeFragment fragment;

    RefreshListener(SubscribeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (PatchProxy.isSupport(new Object[]{refreshView}, this, changeQuickRedirect, false,
                11128, new Class[]{PullToRefreshBase.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{refreshView}, this, changeQuickRedirect,
                    false, 11128, new Class[]{PullToRefreshBase.class}, Void.TYPE);
        } else if (!this.fragment.refreshFromPull()) {
            // When refreshFromPull returns false, the pull indicator is closed here at once. When
            // it returns true, calling onRefreshComplete is left to other code.
            this.fragment.refreshListView.onRefreshComplete();
        }

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }
}
