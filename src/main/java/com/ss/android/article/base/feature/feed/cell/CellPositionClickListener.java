package com.ss.android.article.base.feature.feed.cell;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * The dislike button of the info row: hands the cell at its position to the feed (action 0), which
 * opens the dislike dialog on its reasons.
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
            this.cell.cellConfig.bindViewWithPosition(this.cell.boundPosition, v, 0);
        }
    }
}
