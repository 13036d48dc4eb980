/*
 * Routes debounced clicks on the bottom bar's child views to the bar's toolBarCallback. The
 * callback method is chosen by comparing the clicked view with the bar's fields by reference.
 * Nothing happens when no callback is set or when the view matches none of the fields.
 */
package com.ss.android.ugc.detail.detail.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.share.DebouncedClickListener;

public class BottomBarClickListener extends DebouncedClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ShortVideoBottomBar bottomBar;

    BottomBarClickListener(ShortVideoBottomBar bottomBar) {
        this.bottomBar = bottomBar;
    }

    @Override
    public void doClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 21264, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 21264, new Class[]{View.class}, Void.TYPE);
        } else if (this.bottomBar.toolBarCallback != null) {
            // Matching uses ==, so only the exact view instances held in the bar's fields are
            // recognised; a different view with the same id falls through every branch.
            if (view == this.bottomBar.weixinIcon) {
                this.bottomBar.toolBarCallback.showError();
            } else if (view == this.bottomBar.weixinMomentsIcon) {
                this.bottomBar.toolBarCallback.showLoading();
            } else if (view == this.bottomBar.shareText) {
                // Passing the bar's field here is the same as passing the clicked view, since the
                // branch was chosen by reference equality.
                this.bottomBar.toolBarCallback.attachLoadingView(this.bottomBar.shareText);
            } else if (view == this.bottomBar.diggLayout) {
                this.bottomBar.toolBarCallback.detachView(this.bottomBar.diggLayout);
            } else if (view == this.bottomBar.shareIcon || view == this.bottomBar.commentText) {
                // The share icon and the comment text share one branch and hand the clicked view
                // itself to the callback.
                this.bottomBar.toolBarCallback.attachErrorView(view);
            } else if (view == this.bottomBar.extraIcon) {
                this.bottomBar.toolBarCallback.attachEmptyView(view);
            }
        }
    }
}
