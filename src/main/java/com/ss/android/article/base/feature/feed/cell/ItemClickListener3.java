/*
 * Click handler that marks the card's item as read, records the click by item id in app data, and
 * then forwards the view with the card's position to the cell list provider.
 */
package com.ss.android.article.base.feature.feed.cell;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ItemClickListener3 implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final ArticleCardHolder owner;

    ItemClickListener3(ArticleCardHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 9837, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 9837, new Class[]{View.class}, Void.TYPE);
        } else {
            // Read state and the click record are updated before the provider handles the view.
            FeedCellHolder.markCellRead(owner.context, owner.item);
            owner.appData.recordItemClick(owner.item.itemId);
            owner.cellListProvider.bindViewVarargs(owner.cellPosition, v);
        }
    }
}
