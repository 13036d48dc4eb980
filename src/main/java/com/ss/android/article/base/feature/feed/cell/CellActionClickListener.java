/*
 * On a click, marks the cell's feed item as read, both through ArticleCellHolder and by item id in
 * the app settings. It also bumps the item's click count, then passes the click to the cell config
 * with the bound position.
 */
package com.ss.android.article.base.feature.feed.cell;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CellActionClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final FeedCellViewHolder cell;

    CellActionClickListener(FeedCellViewHolder cell){
        this.cell = cell;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 9620, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 9620, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The count only grows once it is already positive: 0 stays 0, while 2 becomes 3.
        if (this.cell.feedItem.clickCount > 0) {
            this.cell.feedItem.clickCount++;
        }
        ArticleCellHolder.markItemRead(this.cell.context, this.cell.feedItem);
        this.cell.appSettings.markRead(this.cell.feedItem.itemId);
        // An empty argument array is passed, so the config gets the position and view with no
        // extra arguments.
        this.cell.cellConfig.bindViewVarargs(this.cell.boundPosition, v, new Object[0]);
    }
}
