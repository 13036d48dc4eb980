/*
 * Relays pull gestures on the feed's pull-to-refresh view to the fragment's feed model and records
 * pull metrics. A pull start is counted and forwarded only when no refresh is already running. A
 * pull end is forwarded and then followed by an ad show-percent report. A cancelled pull logs how
 * far it got, in dp.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.ViewUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.TagEventLogger;

public class PullGestureListener implements PullToRefreshBase.OnPullGestureListener {
    public static ChangeQuickRedirect patchRedirect;
    final ArticleRecentFragment fragment;

    PullGestureListener(ArticleRecentFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onPullStart() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9379, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9379, new Class[0], Void.TYPE);
        } else if (this.fragment.feedModel != null && !this.fragment.pullToRefreshView.isRefreshing()) {
            TagEventLogger.onEvent(this.fragment.getActivity(), "pull_refresh", "pull_refresh_count");
            this.fragment.feedModel.onPullStart();
        }
    }

    @Override
    public void onPullEnd() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9380, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9380, new Class[0], Void.TYPE);
        } else if (this.fragment.feedModel != null) {
            this.fragment.feedModel.onPullEnd();
            this.fragment.reportAdShowPercent();
        }
    }

    @Override
    public void onPullCancel(float cancelDistance) {
        if (PatchProxy.isSupport(new Object[]{new Float(cancelDistance)}, this, patchRedirect, false, 9381, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(cancelDistance)}, this, patchRedirect, false, 9381, new Class[]{Float.TYPE}, Void.TYPE);
            return;
        }
        int cancel_distance = 0;
        // A distance of zero or below is logged as 0; a positive pixel distance is converted to
        // dp, so 90 px at density 3 gives 30.
        if (cancelDistance > 0.0f) {
            cancel_distance = ViewUtils.pxToDip(this.fragment.getContext(), cancelDistance);
        }
        // The dp distance is passed as the event's extra value. Unlike the other callbacks, this
        // one does not depend on feedModel.
        TagEventLogger.onEvent(this.fragment.getActivity(), "pull_refresh", "pull_refresh_cancel_count", 0, (long) cancel_distance);
        Logger.debug("cancel_distance", "" + cancel_distance);
    }
}
