/*
 * Routes clicks from the bottom bar's views to the owning DetailBottomBarView's toolBarCallback,
 * choosing the callback method by which view was clicked. DetailBottomBarView creates one instance
 * and sets it on each clickable view in bindViews, so the identity checks below compare against
 * those same fields.
 */
package com.ss.android.ugc.detail.detail.ui.v2.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.share.DebouncedClickListener;

public class BottomBarClickListener extends DebouncedClickListener {
    public static ChangeQuickRedirect redirect;
    final DetailBottomBarView owner;

    BottomBarClickListener(DetailBottomBarView detailBottomBarView) {
        this.owner = detailBottomBarView;
    }

    @Override
    public void doClick(View view) {
        // When PatchProxy reports support through redirect, accessDispatch handles the click and
        // none of the branches below run.
        if (PatchProxy.isSupport(new Object[]{view}, this, redirect, false, 21425, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, redirect, false, 21425, new Class[]{View.class}, Void.TYPE);
        } else if (this.owner.toolBarCallback != null) {
            if (view == this.owner.interactionView) {
                this.owner.toolBarCallback.attachLoadingView(this.owner.interactionView);
            } else if (view == this.owner.diggLayout) {
                this.owner.toolBarCallback.detachView(this.owner.diggLayout);
            } else if (view == this.owner.commentIconView || view == this.owner.commentCountView) {
                this.owner.toolBarCallback.attachErrorView(view);
            } else if (view == this.owner.collectView) {
                this.owner.toolBarCallback.attachEmptyView(view);
            }
        }
    }
}
