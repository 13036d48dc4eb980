/*
 * Click listener whose only effect, unless a patch takes the call, is to call applyNightMode on
 * the cell it was built with; the clicked view is not used.
 */
package com.ss.android.article.base.feature.feed.cell;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CellRefreshClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final FeedCellViewHolder cell;

    CellRefreshClickListener(FeedCellViewHolder cell){
        this.cell = cell;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 9623, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 9623, new Class[]{View.class}, Void.TYPE);
        } else {
            this.cell.applyNightMode();
        }
    }
}
