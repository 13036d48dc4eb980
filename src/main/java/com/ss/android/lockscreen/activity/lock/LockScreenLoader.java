/*
 * Starts background loads for the lock screen and routes their outcomes back to a single
 * LoadCallback. Each start method spawns a new Thread running a task that holds this loader. The
 * tasks read mainHandler to post result runnables to the main looper, and those runnables read
 * listenerRef to reach the callback. The callback is held weakly, so a collected callback silently
 * receives nothing, and starts are not deduplicated, so repeated calls run concurrently.
 */
package com.ss.android.lockscreen.activity.lock;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.http.data.CellListResponse;
import com.ss.android.lockscreen.http.data.ExpiringToken;

import java.lang.ref.WeakReference;

public class LockScreenLoader {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * The tasks shown here invoke onLoaded, onError and onTokenLoaded only from runnables posted
     * to mainHandler.
     */
    public interface LoadCallback {

        public void onLoaded(CellListResponse data);

        public void onEmpty();

        public void onError();

        public void onTokenLoaded(ExpiringToken token);

    }

    /**
     * Held weakly so the loader does not keep the callback alive; every reader must handle get()
     * returning null.
     */
    WeakReference<LoadCallback> listenerRef;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whatever thread posts
     * them.
     */
    Handler mainHandler;

    /**
     * Leaves listenerRef and mainHandler null; only the callback constructor initializes them, and
     * the tasks dereference both.
     */
    public LockScreenLoader() {
    }

    /**
     * Wraps the callback weakly and binds the handler to the main looper.
     */
    LockScreenLoader(LoadCallback callback) {
        listenerRef = new WeakReference<>(callback);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Fetches an access token on a new thread; the outcome arrives through onTokenLoaded or
     * onError.
     */
    void startFetch(Context appContext) {
        if (PatchProxy
                .isSupport(new Object[]{appContext}, this, patchRedirect, false, 17414,
                        new Class[]{Context.class}, void.class)) {
            PatchProxy
                    .accessDispatch(new Object[]{appContext}, this, patchRedirect, false, 17414,
                            new Class[]{Context.class}, void.class);
            return;
        }

        Thread thread = new Thread(new ArticleFetchTask(this, appContext));
        thread.start();
    }

    /**
     * Loads the cell list for articleId on a new thread; DeliverResultTask later passes it to
     * onLoaded.
     */
    void fetchArticle(Context appContext, String articleId) {
        if (PatchProxy
                .isSupport(new Object[]{appContext, articleId}, this, patchRedirect, false, 17415,
                        new Class[]{Context.class, String.class}, void.class)) {
            PatchProxy
                    .accessDispatch(new Object[]{appContext, articleId}, this, patchRedirect,
                            false, 17415, new Class[]{Context.class, String.class}, void.class);
            return;
        }

        Thread thread = new Thread(new ArticleIdFetchTask(this, articleId, appContext));
        thread.start();
    }

    /**
     * Starts ArticleLoader for articleId on its own thread; the caller gets no handle to join or
     * cancel it.
     */
    void refreshArticle(Context context, String articleId) {
        if (PatchProxy.isSupport(new Object[]{context, articleId}, this, patchRedirect, false,
                17416, new Class[]{Context.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, articleId}, this, patchRedirect, false,
                    17416, new Class[]{Context.class, String.class}, void.class);
            return;
        }
        Thread thread = new Thread(new ArticleLoader(this, articleId, context));
        thread.start();
    }

    /**
     * Starts PackageConfigLoader on a new thread with this loader and context.
     */
    public void startRefresh(Context context) {
        if (PatchProxy
                .isSupport(new Object[]{context}, this, patchRedirect, false, 17417,
                        new Class[]{Context.class}, void.class)) {
            PatchProxy
                    .accessDispatch(new Object[]{context}, this, patchRedirect, false, 17417,
                            new Class[]{Context.class}, void.class);
            return;
        }
        Thread thread = new Thread(new PackageConfigLoader(this, context));
        thread.start();
    }

    /**
     * Runs the task built from this loader and context on a new thread, as the other start methods
     * do.
     */
    public void startPrefetch(Context context) {
        if (PatchProxy
                .isSupport(new Object[]{context}, this, patchRedirect, false, 17418,
                        new Class[]{Context.class}, void.class)) {
            PatchProxy
                    .accessDispatch(new Object[]{context}, this, patchRedirect, false, 17418,
                            new Class[]{Context.class}, void.class);
            return;
        }
        Thread thread = new Thread(new OppoPermissionReporter(this, context));
        thread.start();
    }
}
