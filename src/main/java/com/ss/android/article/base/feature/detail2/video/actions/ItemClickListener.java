/*
 * Forwards debounced clicks on a related-article row to the holder that created this listener,
 * which handles the click in onItemClick.
 */
package com.ss.android.article.base.feature.detail2.video.actions;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.share.DebouncedClickListener;

public class ItemClickListener extends DebouncedClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RelatedArticleViewHolder mHolder;

    ItemClickListener(RelatedArticleViewHolder relatedArticleViewHolder) {
        this.mHolder = relatedArticleViewHolder;
    }

    @Override
    public void doClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 8513, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 8513, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The row data used is chosen by the clicked view rather than by mHolder, since
        // onItemClick looks up the holder from the view's tag.
        this.mHolder.onItemClick(view);
    }
}
