/*
 * Main-thread runnable posted by ArticleFetchTask on any checked failure; it forwards the failure
 * to the loader's callback as onError, or does nothing if the weakly held callback is gone.
 */
package com.ss.android.lockscreen.activity.lock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NotifyFailureTask implements Runnable {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * Kept to reach the loader, whose listenerRef is read when this runs rather than when it is
     * posted.
     */
    final ArticleFetchTask fetchTask;

    NotifyFailureTask(ArticleFetchTask task) {
        fetchTask = task;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17422,
                new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17422,
                    new Class[0], void.class);
            return;
        }

        LockScreenLoader.LoadCallback listener = fetchTask.loader.listenerRef.get();
        if (listener != null) {
            listener.onError();
        }
    }
}
