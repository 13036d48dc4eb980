/*
 * Forwards a click on an ArticleFeedCell to its cell config's bindViewAction. It passes the
 * position the cell was bound at and the clicked view, and does no other work of its own.
 */
package com.ss.android.article.base.feature.feed.cell;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CellClickListener2 implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

    final ArticleFeedCell holder;

    CellClickListener2(ArticleFeedCell holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(final View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 9543, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 9543, new Class[]{View.class}, void.class);
            return;
        }
        holder.cellConfig.bindViewAction(holder.boundPosition, v);
    }
}
