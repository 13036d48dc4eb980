/*
 * Runnable that copies the subscribed flag of the button's entry into the article database; any
 * exception during the write is swallowed.
 */
package com.ss.android.article.base.feature.subscribe.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.app.db.ArticleDBHelper;

public class SubscribeStateUpdater implements Runnable {
    public static ChangeQuickRedirect quickRedirect;
    final SubscribeButton button;

    SubscribeStateUpdater(final SubscribeButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11162, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11162, new Class[0], Void.TYPE);
            return;
        }

        try {
            // The flag is read when the task runs, not when it was created, so the stored value is
            // the entry's state at execution time.
            final ArticleDBHelper appCacheHelper = ArticleDBHelper.getInstance(button.getContext());
            appCacheHelper.updateSubscribeState(button.entry, button.entry.isSubscribed());
        } catch (final Exception e) {
            // 缓存更新失败时忽略
        }
    }
}
