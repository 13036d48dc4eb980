/*
 * Runnable that hides the fragment's current tip when it runs, finding the tip through getTipTag.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FeedRefreshTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final BaseArticleListFragment host;

    FeedRefreshTask(BaseArticleListFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9265, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0],this, patchRedirect, false, 9265,
                    new Class[0], void.class);
        } else {
            // The tag is read when the task runs, not when it is created, so it hides whichever
            // tip is current at that moment.
            int tag = host.getTipTag();
            host.hideTip(tag);
        }
    }
}
