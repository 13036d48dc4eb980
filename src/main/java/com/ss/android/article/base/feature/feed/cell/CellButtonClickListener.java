/*
 * Click listener that marks the owning cell's feed item as read and then calls the cell's
 * bindTargetView with the clicked view; AbstractFeedCell installs it on rootLayout through
 * applyImageGroupTheme.
 */
package com.ss.android.article.base.feature.feed.cell;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CellButtonClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    final AbstractFeedCell cell;

    CellButtonClickListener(AbstractFeedCell cell) {
        this.cell = cell;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 9641, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, 9641, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // context and feedItem are read from the cell at click time, so after a rebind the item
        // marked is the one bound now.
        ArticleCellHolder.markItemRead(this.cell.context, this.cell.feedItem);
        this.cell.bindTargetView(view);
    }
}
