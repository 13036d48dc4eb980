/*
 * Click listener that passes the clicked view and its owning cell's boundPosition to the cell's
 * cellConfig.bindViewAction; each AbstractFeedCell keeps one as its actionListener.
 */
package com.ss.android.article.base.feature.feed.cell;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CellActionListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    final AbstractFeedCell cell;

    CellActionListener(AbstractFeedCell cell) {
        this.cell = cell;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 9640, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, 9640, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // boundPosition is read at click time, so after the holder is rebound the click reports
        // the current item.
        this.cell.cellConfig.bindViewAction(this.cell.boundPosition, view);
    }
}
