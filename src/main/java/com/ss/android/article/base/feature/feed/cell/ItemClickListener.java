/*
 * Forwards a click on the cell to the cell config's bindViewVarargs, with the cell's bound
 * position and the clicked view.
 */
package com.ss.android.article.base.feature.feed.cell;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ItemClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final FeedCellViewHolder cell;

    ItemClickListener(FeedCellViewHolder cell){
        this.cell = cell;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 9619, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 9619, new Class[]{View.class}, Void.TYPE);
        } else {
            // The position is read when the click happens, not when the listener was built, so a
            // reused cell reports the row it now shows.
            this.cell.cellConfig.bindViewVarargs(this.cell.boundPosition, v);
        }
    }
}
