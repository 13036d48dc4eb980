/*
 * Worker-thread job started by LockScreenLoader.fetchArticle that loads a cell list for one
 * article id. It validates the id, has the shared NetworkAdapter resolve the stream request built
 * from it, parses the returned text as JSON and turns it into a CellListResponse. The parsed
 * result goes to DeliverResultTask on the loader's main handler, while each checked failure posts
 * ViewCallbackNotifier there instead.
 */
package com.ss.android.lockscreen.activity.lock;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.LockScreenManager;
import com.ss.android.lockscreen.action.ActionReporter;
import com.ss.android.lockscreen.http.api.ApiUrlBuilder;
import com.ss.android.lockscreen.http.data.CellListResponse;
import com.ss.android.lockscreen.LockScreen.NetworkAdapter;
import com.ss.android.lockscreen.utils.Logger;
import com.ss.android.lockscreen.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleIdFetchTask implements Runnable {

    public static ChangeQuickRedirect patchRedirect;

    final LockScreenLoader loader;
    /**
     * May be null or empty; run checks that before any network work.
     */
    final String articleId;
    final Context context;

    ArticleIdFetchTask(LockScreenLoader loader, String articleId, Context appContext) {
        this.loader = loader;
        this.articleId = articleId;
        this.context = appContext;
    }

    /**
     * Posts ViewCallbackNotifier built from this task to the main handler, keeping listener access
     * off the worker thread.
     */
    private void notifyFailure() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17424,
                new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17424,
                    new Class[0], void.class);
            return;
        }

        loader.mainHandler.post(new ViewCallbackNotifier(this));
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17423,
                new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17423,
                    new Class[0], void.class);
            return;
        }
        // TextUtils.isEmpty treats both null and a zero-length string as empty, so neither reaches
        // the request builder.
        if (TextUtils.isEmpty(articleId)) {
            notifyFailure();
            return;
        }

        LockScreenManager manager = LockScreenManager.getInstance();
        NetworkAdapter networkAdapter = manager.getNetworkAdapter();
        if (networkAdapter == null) {
            notifyFailure();
            return;
        }

        // The id is folded into the stream request by ApiUrlBuilder; the adapter's returned string
        // replaces it, and an empty result fails.
        String url = ApiUrlBuilder.buildStreamUrl(context, articleId);
        url = networkAdapter.resolveUrl(url);
        if (StringUtils.isEmptyString(url)) {
            notifyFailure();
            return;
        }

        try {
            // Malformed text throws JSONException, which the catch turns into a failure
            // notification.
            JSONObject json = new JSONObject(url);
            if (!ActionReporter.isSuccess(json)) {
                Logger.logDebug("LockScreenLoader",
                        "get article info error: " + json);
                notifyFailure();
                return;
            }
            // Parsing stays on the worker thread so only the finished CellListResponse crosses to
            // the main thread; success is passed as true because every failure path has already
            // returned.
            CellListResponse screenData = CellListResponse.parse(json);
            Boolean success = true;
            loader.mainHandler.post(new DeliverResultTask(this, success, screenData));
        } catch (JSONException e) {
            notifyFailure();
        }
    }

}
