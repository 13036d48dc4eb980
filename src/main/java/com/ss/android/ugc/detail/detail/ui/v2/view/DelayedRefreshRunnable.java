/*
 * Runnable that asks TikTokDetailActivity to load more data, starting from the cursor stored in
 * its detailParams.
 */
package com.ss.android.ugc.detail.detail.ui.v2.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DelayedRefreshRunnable implements Runnable {
    public static ChangeQuickRedirect redirect;
    final TikTokDetailActivity activity;

    DelayedRefreshRunnable(TikTokDetailActivity tikTokDetailActivity) {
        this.activity = tikTokDetailActivity;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 21558, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 21558, new Class[0], Void.TYPE);
        } else {
            // The cursor is read when run executes, not when the runnable is built, so a cursor
            // updated in between is the one used; the first argument is always false.
            this.activity.loadMoreData(false, this.activity.detailParams.getCursor());
        }
    }
}
