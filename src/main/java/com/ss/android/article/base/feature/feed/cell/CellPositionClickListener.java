package com.ss.android.article.base.feature.feed.cell;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Forwards a click with an extra argument of 0 to the callback's handleClick.
 */
public class CellPositionClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final FeedCellViewHolder cell;

    CellPositionClickListener(FeedCellViewHolder cell){
        this.cell = cell;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 9621, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 9621, new Class[]{View.class}, Void.TYPE);
        } else {
            this.cell.cellConfig.bindViewVarargs(this.cell.boundPosition, v, Integer.valueOf(0));
        }
    }
}
