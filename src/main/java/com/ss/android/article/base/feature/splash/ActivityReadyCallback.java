/*
 * Defers BaseSplashActivity.startSplash until a FeedView activity reports a refresh;
 * SplashLifecycleCallbacks adds it to that activity as a refresh listener.
 */
package com.ss.android.article.base.feature.splash;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.FeedView;

public class ActivityReadyCallback implements FeedView.RefreshListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final Activity activity;
    final BaseSplashActivity.SplashLifecycleCallbacks lifecycleCallbacks;

    ActivityReadyCallback(BaseSplashActivity.SplashLifecycleCallbacks callbacks, Activity activity) {
        this.lifecycleCallbacks = callbacks;
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // When PatchProxy holds a patch for this method, the patch runs instead and the work below
        // is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11059, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11059, new Class[0], Void.TYPE);
        } else {
            // The cast holds because this listener is only added to FeedView activities; it
            // removes itself after the first refresh.
            BaseSplashActivity.startSplash(this.activity);
            ((FeedView)this.activity).removeRefreshListener(this);
        }
    }
}
