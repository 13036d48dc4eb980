/*
 * Load callback that, once a load completes, asks the owning fragment to dismiss its current item,
 * unless an installed patch takes over the call.
 */
package com.ss.android.lite.huoshan.feed2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.LoadCallback;

public class EnableRefreshListener implements LoadCallback {
    public static ChangeQuickRedirect changeRedirect;
    final BaseStaggeredFeedFragment owner;

    EnableRefreshListener(BaseStaggeredFeedFragment baseStaggeredFeedFragment) {
        this.owner = baseStaggeredFeedFragment;
    }

    @Override
    public void onLoad() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 17199, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 17199, new Class[0], Void.TYPE);
        } else {
            // Same call and argument the dislike click uses, so a finished load and a dislike
            // click end the same way.
            this.owner.dismissItem(true);
        }
    }
}
