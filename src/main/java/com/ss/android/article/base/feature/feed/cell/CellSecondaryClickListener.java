/*
 * Forwards a click to the cell config's bindViewAction, together with the position the cell is
 * currently bound to, so the config decides what the click does for that item.
 */
package com.ss.android.article.base.feature.feed.cell;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CellSecondaryClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final FeedCellViewHolder cell;

    CellSecondaryClickListener(FeedCellViewHolder cell){
        this.cell = cell;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 9622, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 9622, new Class[]{View.class}, Void.TYPE);
        } else {
            // boundPosition is read at click time, so a recycled cell reports its current row.
            this.cell.cellConfig.bindViewAction(this.cell.boundPosition, v);
        }
    }
}
