/*
 * Runs on the loader's main-thread handler after an article fetch fails. It tells the current load
 * callback that the result is empty, provided the callback is still reachable through the listener
 * reference.
 */
package com.ss.android.lockscreen.activity.lock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ArticleFailurePoster implements Runnable {
    public static    ChangeQuickRedirect patchRedirect;
    final ArticleLoader loader;

    ArticleFailurePoster(ArticleLoader loader) {
        this.loader = loader;
    }

    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17430, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17430, new Class[0], Void.TYPE);
            return;
        }
        LockScreenLoader.LoadCallback callback = this.loader.loader.listenerRef.get();
        if (callback != null) {
            callback.onEmpty();
        }
    }
}
