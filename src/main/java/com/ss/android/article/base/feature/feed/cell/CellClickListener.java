/*
 * Click listener that AbstractFeedCell sets as the info bar's dislike handler; it passes the
 * cell's boundPosition, the clicked view and the int from applyLargeNightMode to
 * cellConfig.bindViewWithPosition.
 */
package com.ss.android.article.base.feature.feed.cell;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CellClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    final AbstractFeedCell cell;

    CellClickListener(AbstractFeedCell cell) {
        this.cell = cell;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 9639, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, 9639, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Both the position and the applyLargeNightMode value are read at click time, not when the
        // listener is created.
        this.cell.cellConfig.bindViewWithPosition(this.cell.boundPosition, view, this.cell.applyLargeNightMode());
    }
}
