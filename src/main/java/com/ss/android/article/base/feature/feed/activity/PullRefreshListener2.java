/*
 * Handles the pull-down gesture on the feed list. It marks the fragment's refresh as
 * pull-initiated and logs the pull in the old and/or new event format, depending on the log
 * settings. It then starts the refresh and tells the hosting tab activity once the view is
 * refreshing. Pulling up does nothing.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.main.FeedTabHost;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.common.event.TagEventLogger;

public class PullRefreshListener2 implements PullToRefreshBase.OnPullRefreshListener<ListView> {
    public static ChangeQuickRedirect patchRedirect;
    final ArticleRecentFragment fragment;

    PullRefreshListener2(ArticleRecentFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        if (PatchProxy.isSupport(new Object[]{pullToRefreshBase}, this, patchRedirect, false, 9378, new Class[]{PullToRefreshBase.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pullToRefreshBase}, this, patchRedirect, false, 9378, new Class[]{PullToRefreshBase.class}, Void.TYPE);
            return;
        }
        // Mode 7 is recorded and the pull logged only when no refresh mode is set yet (zero or
        // below). A refresh that already carries a mode keeps it and is not logged again here.
        if (this.fragment.refreshMode <= 0) {
            this.fragment.refreshMode = 7;
            if (this.fragment.appData.getLogSettings().isAppLogOld()) {
                // The __all__ category logs under new_tab. Any other category logs under category
                // with its name appended, for example refresh_pull_hotsoon.
                if ("__all__".equals(this.fragment.category)) {
                    TagEventLogger.onEvent(this.fragment.getActivity(), "new_tab", "refresh_pull");
                } else {
                    // Outside the stream tab, hotsoon is renamed to subv_hotsoon on the fragment's
                    // own field, so the new name is also used for later logging.
                    if (this.fragment.category.equals("hotsoon") && (this.fragment.getActivity() instanceof IVideoControllerContext) && !((IVideoControllerContext) this.fragment.getActivity()).isStreamTab()) {
                        this.fragment.category = "subv_hotsoon";
                    }
                    TagEventLogger.onEvent(this.fragment.getActivity(), "category", "refresh_pull_" + this.fragment.category);
                }
            }
            if (this.fragment.appData.getLogSettings().isAppLogNew()) {
                this.fragment.trackFeedAction("pull");
            }
        }
        // doRefresh runs whether or not the mode and logging block above ran.
        this.fragment.doRefresh();
        // The host is told only if the view is actually in the refreshing state after doRefresh,
        // and only when the activity implements FeedTabHost.
        if (pullToRefreshBase != null && pullToRefreshBase.getState() == PullToRefreshBase.State.REFRESHING) {
            FragmentActivity mainAc = this.fragment.getActivity();
            if (mainAc instanceof FeedTabHost) {
                FeedTabHost tabHost = (FeedTabHost) mainAc;
                tabHost.onUserPullToRefresh();
            }
        }
    }
}
