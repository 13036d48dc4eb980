/*
 * Fetches a stream of cells for one article id in the background. run asks the host's network
 * adapter for the stream URL, checks the reply with ActionReporter.isSuccess, and parses it into a
 * CellListResponse. Outcomes go back through the owning LockScreenLoader's main handler:
 * ArticleResultPoster on success and ArticleFailurePoster on each handled failure. The callbacks
 * therefore run on that handler's thread, not on the worker that runs this.
 */
package com.ss.android.lockscreen.activity.lock;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.LockScreen;
import com.ss.android.lockscreen.LockScreenManager;
import com.ss.android.lockscreen.action.ActionReporter;
import com.ss.android.lockscreen.http.api.ApiUrlBuilder;
import com.ss.android.lockscreen.http.data.CellListResponse;
import com.ss.android.lockscreen.utils.Logger;
import com.ss.android.lockscreen.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleLoader implements Runnable {
    public static    ChangeQuickRedirect patchRedirect;
    final String articleId;
    final LockScreenLoader loader;
    final Context context;

    ArticleLoader(LockScreenLoader loader, String articleId, Context context) {
        this.loader = loader;
        this.articleId = articleId;
        this.context = context;
    }

    /**
     * Posting rather than calling directly keeps onEmpty on the handler's thread.
     */
    private void postFailure() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17428, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17428, new Class[0], Void.TYPE);
        } else {
            this.loader.mainHandler.post(new ArticleFailurePoster(this));
        }
    }

    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17427, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17427, new Class[0], Void.TYPE);
        } else if (TextUtils.isEmpty(this.articleId)) {
            postFailure();
        } else {
            LockScreen.NetworkAdapter adapter = LockScreenManager.getInstance().getNetworkAdapter();
            if (adapter == null) {
                postFailure();
                return;
            }
            String body = adapter.resolveUrl(ApiUrlBuilder.buildStreamUrl(this.context, this.articleId));
            // An empty or missing body is treated the same as a failed request.
            if (StringUtils.isEmptyString(body)) {
                postFailure();
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(body);
                // A reply that parses but lacks message "success" is logged with its content and
                // reported as empty.
                if (!ActionReporter.isSuccess(jsonObject)) {
                    Logger.logDebug("LockScreenLoader", "get article info error: " + jsonObject);
                    postFailure();
                    return;
                }
                // The success flag is always true on this path, because failures go through
                // postFailure instead.
                this.loader.mainHandler.post(new ArticleResultPoster(this, Boolean.valueOf(true), CellListResponse.parse(jsonObject)));
            } catch (JSONException e) {
                postFailure();
            }
        }
    }
}
