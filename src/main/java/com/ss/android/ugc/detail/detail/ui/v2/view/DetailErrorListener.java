/*
 * Forwards the two callbacks of the short-video error layout to the activity: onRetry calls
 * onCloseClick and onBack calls retryLoad. Each callback first checks PatchProxy and runs a
 * registered replacement instead, if there is one.
 */
package com.ss.android.ugc.detail.detail.ui.v2.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ugc.detail.detail.ui.ShortVideoDetailErrorLayout;

public class DetailErrorListener implements ShortVideoDetailErrorLayout.ErrorCallback {

    /**
     * Static hook that PatchProxy checks before either callback body runs.
     */
    public static ChangeQuickRedirect changeRedirect;

    final TikTokDetailActivity activity;

    DetailErrorListener(TikTokDetailActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onRetry() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 21572, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 21572, new Class[0], Void.TYPE);
        } else {
            activity.onCloseClick();
        }
    }

    @Override
    public void onBack() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 21573, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 21573, new Class[0], Void.TYPE);
        } else {
            activity.retryLoad();
        }
    }
}
