/*
 * Event listener that lets a BaseArticleListFragment react when an item's more menu is requested.
 * It checks that the event came from its own fragment, flushes pending analytics, then points the
 * fragment's moreMenu at the given CellRef and logs the tag through it. The args are read in the
 * order ItemCallback, CellRef, String.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.item.ItemCallback;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.common.callback.AnalyticsLogger;
import com.ss.android.common.callback.EventListener;

public class DislikeCallback implements EventListener {
    public static ChangeQuickRedirect patchRedirect;
    final BaseArticleListFragment host;

    DislikeCallback(BaseArticleListFragment host) {
        this.host = host;
    }

    @Override
    public Object onCallback(Object... args) {
        // When PatchProxy reports a dispatch for this method, that result is returned and the body
        // below is skipped; every class here guards its method the same way.
        if (PatchProxy.isSupport(new Object[]{args}, this, patchRedirect, false, 9261,
                new Class[]{Object[].class}, Object.class)) {
            return (Object) PatchProxy.accessDispatch(new Object[]{args}, this, patchRedirect,
                    false, 9261, new Class[]{Object[].class}, Object.class);
        }
        ItemCallback fragment = (ItemCallback) args[0];
        CellRef ref = (CellRef) args[1];
        // The comparison is by identity, so an event sent by any other fragment is ignored.
        if (fragment != host) {
            return null;
        }
        // The flush runs before the null check, so it happens even when the ref is invalid.
        AnalyticsLogger.flush();
        if (ref == null) {
            Logger.e("ref not valid!");
            return null;
        }
        String tag = (String) args[2];
        host.updateMoreMenu();
        // setArticle comes before reportAction so the tag is logged against this ref.
        host.moreMenu.setArticle(ref);
        host.moreMenu.reportAction(tag);
        return null;
    }
}
