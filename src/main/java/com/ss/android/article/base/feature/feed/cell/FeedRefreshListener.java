/*
 * Feed callback that, on a tab selection, asks the owning card's cell list provider to bind the
 * card's video footer at the card's current position, with a final argument of 0.
 */
package com.ss.android.article.base.feature.feed.cell;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.FeedCallback;

public class FeedRefreshListener implements FeedCallback {
    public static ChangeQuickRedirect patchRedirect;
    final ArticleCardHolder owner;
    FeedRefreshListener(ArticleCardHolder owner) {
        this.owner = owner;
    }
    @Override
    public void onTabSelected(String type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, patchRedirect, false, 9838, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type}, this, patchRedirect, false, 9838, new Class[]{String.class}, Void.TYPE);
        } else {
            // The selected tab type is not read, so every tab change makes the same call.
            owner.cellListProvider.bindViewWithPosition(owner.cellPosition, owner.videoFooter, 0);
        }
    }
}
