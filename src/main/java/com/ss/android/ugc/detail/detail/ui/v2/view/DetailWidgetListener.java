/*
 * Swipe-down callback that turns TikTokDetailActivity paging off while the swipe-down widget is
 * shown and back on when it is hidden. The two calls work as a pair: onHidden undoes onShown, so a
 * shown event with no later hidden event leaves paging off.
 */
package com.ss.android.ugc.detail.detail.ui.v2.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ugc.detail.detail.widget.SwipeDownController;

public class DetailWidgetListener implements SwipeDownController.SwipeDownCallback {
    public static ChangeQuickRedirect redirect;
    final TikTokDetailActivity activity;

    DetailWidgetListener(TikTokDetailActivity tikTokDetailActivity) {
        this.activity = tikTokDetailActivity;
    }

    @Override
    public void onShown() {
        // When redirect claims this method, accessDispatch runs and paging is left unchanged.
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 21555, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 21555, new Class[0], Void.TYPE);
        } else {
            // Paging stays disabled until onHidden calls enablePaging.
            this.activity.disablePaging();
        }
    }

    @Override
    public void onHidden() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 21556, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 21556, new Class[0], Void.TYPE);
        } else {
            this.activity.enablePaging();
        }
    }
}
