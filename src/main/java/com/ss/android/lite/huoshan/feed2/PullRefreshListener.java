/*
 * Starts a refresh when the user pulls down. The refresh is tagged as a pull unless a refresh type
 * is already set. A hosting FeedTabHost activity is told once the view is in the refreshing state.
 * Pulling up does nothing.
 */
package com.ss.android.lite.huoshan.feed2;

import android.support.v4.app.FragmentActivity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.recyclerview.PullRecyclerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.main.FeedTabHost;

public class PullRefreshListener implements PullToRefreshBase.OnPullRefreshListener<PullRecyclerView> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ArticleHuoshanFragment fragment;

    PullRefreshListener(ArticleHuoshanFragment articleHuoshanFragment) {
        this.fragment = articleHuoshanFragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<PullRecyclerView> pullToRefreshBase) {
        if (PatchProxy.isSupport(new Object[]{pullToRefreshBase}, this, changeQuickRedirect, false, 17136, new Class[]{PullToRefreshBase.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pullToRefreshBase}, this, changeQuickRedirect, false, 17136, new Class[]{PullToRefreshBase.class}, Void.TYPE);
            return;
        }
        // A positive refreshType set elsewhere is kept. Only an unset type gets 7 with the reason
        // pull, and only then is a pull refresh reported.
        if (this.fragment.refreshType <= 0) {
            this.fragment.refreshType = 7;
            this.fragment.reportCategoryRefresh("pull");
            this.fragment.loadReason = "pull";
        }
        // Runs for every pull-down, whatever the refresh type.
        this.fragment.refreshData();
        // A null view, or any state other than REFRESHING, skips the host notification.
        if (pullToRefreshBase != null && pullToRefreshBase.getState() == PullToRefreshBase.State.REFRESHING) {
            FragmentActivity activity = this.fragment.getActivity();
            if (activity instanceof FeedTabHost) {
                ((FeedTabHost) activity).onUserPullToRefresh();
            }
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<PullRecyclerView> pullToRefreshBase) {
    }
}
