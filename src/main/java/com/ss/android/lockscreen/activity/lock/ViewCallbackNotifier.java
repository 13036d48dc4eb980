/*
 * Reports an empty result to the load callback reached through its ArticleIdFetchTask owner's
 * loader. It does nothing when that callback is no longer reachable.
 */
package com.ss.android.lockscreen.activity.lock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ViewCallbackNotifier implements Runnable {
    public static    ChangeQuickRedirect patchRedirect;
    final ArticleIdFetchTask owner;

    ViewCallbackNotifier(ArticleIdFetchTask owner) {
        this.owner = owner;
    }

    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17426, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17426, new Class[0], Void.TYPE);
            return;
        }
        // A null from listenerRef means no callback is listening, so nothing is notified.
        LockScreenLoader.LoadCallback callback = owner.loader.listenerRef.get();
        if (callback != null) {
            callback.onEmpty();
        }
    }
}
