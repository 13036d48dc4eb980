/*
 * Forwards any tap on the card to cellListProvider.bindViewAction, together with the holder's
 * cellPosition read at tap time. The tapped view is passed on unchanged, and all handling is left
 * to the provider.
 */
package com.ss.android.article.base.feature.feed.cell;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ItemClickListener2 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final ArticleCardHolder holder;

    ItemClickListener2(ArticleCardHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 9818, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 9818, new Class[]{View.class}, Void.TYPE);
            return;
        }
        holder.cellListProvider.bindViewAction(holder.cellPosition, v);
    }
}
