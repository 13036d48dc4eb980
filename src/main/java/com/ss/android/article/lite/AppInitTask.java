/*
 * Runnable whose only local work is calling startAsyncWork on the ArticleApplication captured at
 * construction; when PatchProxy reports a redirect for run, accessDispatch handles the call
 * instead.
 */
package com.ss.android.article.lite;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AppInitTask implements Runnable {
    public static ChangeQuickRedirect changeRedirect;
    final ArticleApplication application;

    AppInitTask(ArticleApplication application) {
        this.application = application;
    }

    @Override public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 13992, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 13992, new Class[0], Void.TYPE);
            return;
        }
        application.startAsyncWork();
    }
}
