/*
 * Records pull-to-refresh gestures. Start and end times go to the fragment's presenter, and a
 * start or a cancel is logged as a pull_refresh event.
 */
package com.ss.android.lite.huoshan.feed2;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.ViewUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.lite.huoshan.feed3.HuoshanFeedPresenter;

public class PullRefreshCallbacks implements PullToRefreshBase.OnPullGestureListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ArticleHuoshanFragment fragment;

    PullRefreshCallbacks(ArticleHuoshanFragment articleHuoshanFragment) {
        this.fragment = articleHuoshanFragment;
    }

    @Override
    public void onPullStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17137, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17137, new Class[0], Void.TYPE);
        } else if (!this.fragment.refreshLayout.isRefreshing()) {
            EventLogger2.onEvent(this.fragment.getActivity(), "pull_refresh", "pull_refresh_count");
            this.fragment.getPresenter().setGestureStartTime(System.currentTimeMillis());
        }
    }

    @Override
    public void onPullEnd() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17138, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17138, new Class[0], Void.TYPE);
        } else {
            // The end time is recorded unconditionally, even when onPullStart skipped setting a
            // start time.
            this.fragment.getPresenter().setGestureEndTime(System.currentTimeMillis());
        }
    }

    @Override
    public void onPullCancel(float f) {
        if (PatchProxy.isSupport(new Object[]{new Float(f)}, this, changeQuickRedirect, false, 17139, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(f)}, this, changeQuickRedirect, false, 17139, new Class[]{Float.TYPE}, Void.TYPE);
            return;
        }
        // Converts the cancel distance from pixels to dip and reports zero or negative distances
        // as 0; for example, 90 px on a density-3 screen gives about 30.
        int c = f > 0.0f ? ViewUtils.px2Dip(this.fragment.getContext(), f) : 0;
        EventLogger2.onEvent(this.fragment.getActivity(), "pull_refresh", "pull_refresh_cancel_count", 0L, c);
        Logger.d("cancel_distance", "" + c);
    }
}
