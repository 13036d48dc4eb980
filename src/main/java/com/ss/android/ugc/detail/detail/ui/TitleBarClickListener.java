/*
 * Dispatches debounced clicks on a ShortVideoTitleBar to its callback by the clicked view's
 * resource id, compared with ids from IdRes2. back goes to onBack, while more, title and avatar
 * all go to onShare, the avatar through the overload that receives the view. Clicks are dropped
 * when no callback is set or the id matches none of these.
 */
package com.ss.android.ugc.detail.detail.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.share.DebouncedClickListener;
import com.ss.android.ugc.detail.res.IdRes2;

public class TitleBarClickListener extends DebouncedClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ShortVideoTitleBar titleBar;

    TitleBarClickListener(ShortVideoTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override // com.ss.android.account.share.DebouncedClickListener
    public void doClick(final View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 21287, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 21287, new Class[]{View.class}, Void.TYPE);
        } else if (this.titleBar.callback != null) {
            // Matching is by id rather than by view reference, so any view carrying one of these
            // ids triggers the action.
            int id = view.getId();
            if (id == IdRes2.back) {
                this.titleBar.callback.onBack();
            } else if (id == IdRes2.more) {
                this.titleBar.callback.onShare();
            } else if (id == IdRes2.title) {
                this.titleBar.callback.onShare();
            } else if (id == IdRes2.avatar) {
                this.titleBar.callback.onShare(view);
            }
        }
    }
}
