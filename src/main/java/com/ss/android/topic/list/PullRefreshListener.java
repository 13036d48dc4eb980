/*
 * Connects the pull-to-refresh list view to its fragment. Pulling down calls reload on the
 * fragment's page list and then the fragment's onBeforeLoad hook, while pulling up does nothing.
 */
package com.ss.android.topic.list;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PullRefreshListener implements PullToRefreshBase.OnPullRefreshListener<ListView> {
    public static ChangeQuickRedirect changeQuickRedirect;

    final BaseListFragment owner;

    PullRefreshListener(BaseListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (PatchProxy.isSupport(new Object[]{refreshView}, this, changeQuickRedirect, false, 20729, new Class[]{PullToRefreshBase.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{refreshView}, this, changeQuickRedirect, false, 20729, new Class[]{PullToRefreshBase.class}, void.class);
            return;
        }
        this.owner.pageList.reload();
        this.owner.onBeforeLoad();
    }

    /**
     * Left empty, so a pull-up gesture starts no loading.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }
}
