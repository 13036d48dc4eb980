/*
 * Load callback whose only effect is to call toggleDislike(true) on the fragment each time onLoad
 * fires.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.LoadCallback;

public class FeedRefreshListener implements LoadCallback {
    public static ChangeQuickRedirect patchRedirect;
    final BaseArticleListFragment host;

    FeedRefreshListener(BaseArticleListFragment host) {
        this.host = host;
    }

    @Override
    public void onLoad() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9263, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9263,
                    new Class[0], void.class);
            return;
        }
        // The dislike click and the confirm actions make the same call with the same argument.
        host.toggleDislike(true);
    }
}
