/*
 * Main-thread runnable that delivers the token built by ArticleFetchTask to the loader's callback
 * through onTokenLoaded.
 */
package com.ss.android.lockscreen.activity.lock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.http.data.ExpiringToken;

public class NotifySuccessTask implements Runnable {

    public static ChangeQuickRedirect patchRedirect;

    final ArticleFetchTask fetchTask;
    /**
     * Fixed at construction; its expireTime was computed on the worker thread, so any delay before
     * this runs shortens its remaining lifetime.
     */
    final ExpiringToken result;

    NotifySuccessTask(ArticleFetchTask task, ExpiringToken token) {
        fetchTask = task;
        result = token;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17421,
                new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17421,
                    new Class[0], void.class);
            return;
        }

        // Looked up at run time; if the callback was collected in the meantime, the token is
        // discarded.
        LockScreenLoader.LoadCallback listener = fetchTask.loader.listenerRef.get();
        if (listener != null) {
            listener.onTokenLoaded(result);
        }
    }
}
