/*
 * Delayed task that reveals the extend-link loading view and resumes its refresh animation; the
 * web clients post it on page start and remove it once the page is finished or nearly loaded.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ProgressShowRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoExtendLinkActivity activity;

    ProgressShowRunnable(VideoExtendLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8487, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8487, new Class[0], Void.TYPE);
        } else if (this.activity.loadingView.getVisibility() != View.VISIBLE) {
            this.activity.loadingView.setVisibility(View.VISIBLE);
            this.activity.loadingView.resumeRefresh();
        }
    }
}
