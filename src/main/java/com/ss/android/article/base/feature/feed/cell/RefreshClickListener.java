/*
 * Passes a tap straight to holder.refreshData. The tapped view is ignored, so every view this
 * listener is attached to triggers the same refresh.
 */
package com.ss.android.article.base.feature.feed.cell;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RefreshClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final ArticleCardHolder holder;

    RefreshClickListener(ArticleCardHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 9819, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 9819, new Class[]{View.class}, Void.TYPE);
            return;
        }
        holder.refreshData();
    }
}
