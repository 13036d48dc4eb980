/*
 * Click handler that passes the clicked view, the card's current position and a final argument of
 * 0 to the cell list provider's bindViewWithPosition.
 */
package com.ss.android.article.base.feature.feed.cell;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ViewClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final ArticleCardHolder owner;
    ViewClickListener(ArticleCardHolder owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 9839, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 9839, new Class[]{View.class}, Void.TYPE);
        } else {
            // Same call as FeedRefreshListener, but with the clicked view in place of the video
            // footer.
            owner.cellListProvider.bindViewWithPosition(owner.cellPosition, v, 0);
        }
    }
}
