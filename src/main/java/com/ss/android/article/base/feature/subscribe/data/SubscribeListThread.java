/*
 * Loads the user's subscription list from the local cache and then from the server, posting each
 * result to a Handler as message what 4. run() builds a separate SubscribeListObj copy of the
 * request for each phase, each with its own new list. In each message, arg1 carries the error code
 * and arg2 is 1 for local results and 2 for remote results. When the request carries no version,
 * the version read from the cache is sent with the remote request. Server results are written to
 * the cache only when the response asks for a refresh.
 */
package com.ss.android.article.base.feature.subscribe.data;

import android.content.Context;
import android.os.Handler;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.app.api.ApiUrls;
import com.ss.android.article.base.feature.app.db.ArticleDBHelper;
import com.ss.android.article.base.feature.subscribe.data.SubscribeMessages.SubscribeListObj;
import com.ss.android.article.base.feature.subscribe.model.EntryItemWrapper;
import com.ss.android.common.JsonUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 订阅列表加载线程
 */
public class SubscribeListThread extends JsonUtils {
    public static ChangeQuickRedirect quickRedirect;

    private final Context appContext;
    private final Handler handler;
    /**
     * Passed to saveSubscribeList when a remote response requests a reload.
     */
    protected final boolean forceRefresh;
    private SubscribeListObj requestParams;

    public SubscribeListThread(final Context ctx, final Handler handler,
                               final int requestId, final int from, final String version, final boolean forceRefresh,
                               final boolean fetchLocal, final boolean fetchRemote, final boolean checkTipNew) {
        super("SubscribeListThread");
        appContext = ctx.getApplicationContext();
        this.handler = handler;
        this.forceRefresh = forceRefresh;
        requestParams = new SubscribeListObj(requestId, from, version, fetchLocal, fetchRemote, checkTipNew);
    }

    /**
     * Returns 0 on success. It returns 18 for null params, an empty response or an API failure,
     * and a code derived from the exception otherwise. Parsed subscriptions are appended to the
     * params list, and the server version becomes the cursor.
     */
    private int requestSubscribeList(final Context ctx, final SubscribeListObj params) {
        if (PatchProxy.isSupport(new Object[]{ctx, params}, this, quickRedirect, false, 11191, new Class[]{Context.class, SubscribeListObj.class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{ctx, params}, this, quickRedirect, false, 11191, new Class[]{Context.class, SubscribeListObj.class}, Integer.TYPE);
        }

        if (params == null) {
            return 18;
        }
        try {
            final UrlBuilder builder = new UrlBuilder(ApiUrls.entrySubscriptionList);
            // Caps the request type at 1: a from value of 0 or 1 is sent as is, while 4 is sent as
            // 1.
            builder.addParam("req_type", params.mFrom > 1 ? 1 : params.mFrom);
            if (!StringUtils.isEmpty(params.mDescription)) {
                builder.addParam("version", params.mDescription);
            }
            if (params.mSaveLocal) {
                builder.addParam("has_tip_new", 1);
            }
            final String jsonString = NetworkUtils2.executeGet(204800, builder.build());
            if (jsonString == null || jsonString.length() == 0) {
                return 18;
            }
            final JSONObject jsonData = new JSONObject(jsonString);
            final boolean success = isApiSuccess(jsonData);
            if (!success) {
                return 18;
            }

            final JSONObject jsonSubscriptionData = jsonData.optJSONObject("data");
            if (jsonSubscriptionData != null) {
                List<EntryItemWrapper> data = SubscribeHelper.parseSubscriptions(jsonSubscriptionData.optJSONArray("data"));
                if (data != null) {
                    params.mSubscribeList.addAll(data);
                }
                params.mCursor = jsonSubscriptionData.optString("version");
            }

            // Both flags default to false when absent.
            params.mCursorChanged = optBoolean(jsonSubscriptionData, "tip_new", false);
            params.mReload = optBoolean(jsonSubscriptionData, "refresh", false);

            // Only a response with "refresh" set overwrites the cache, and its version is stored
            // with it.
            if (params.mReload) {
                final ArticleDBHelper cacheHelper = ArticleDBHelper.getInstance(ctx);
                cacheHelper.saveSubscribeList(params.mSubscribeList, forceRefresh, params.mCursor);
            }

            return 0;
        } catch (final Exception e) {
            return CommonUtils.getErrorCode(ctx, e);
        }
    }

    /**
     * Fills the list and reads the stored version through a one-element array used as an out
     * parameter. Whenever it returns, it returns 0.
     */
    public int loadCachedVersion(final Context ctx, final SubscribeListObj params) {
        if (PatchProxy.isSupport(new Object[]{ctx, params}, this, quickRedirect, false, 11190, new Class[]{Context.class, SubscribeListObj.class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{ctx, params}, this, quickRedirect, false, 11190, new Class[]{Context.class, SubscribeListObj.class}, Integer.TYPE);
        }

        String[] version = {null};
        final ArticleDBHelper cacheHelper = ArticleDBHelper.getInstance(ctx);
        cacheHelper.loadSubscribeList(params.mSubscribeList, version);
        params.mCursor = version[0];
        return 0;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11189, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11189, new Class[0], Void.TYPE);
            return;
        }
        // A request whose from value is 4 clears the subscription cache, and this happens before
        // the local load runs.
        if (requestParams.mFrom == 4) {
            ArticleDBHelper.getInstance(appContext).resetSubscribeCache();
        }
        String localVersion = null;
        // 加载本地数据
        if (requestParams.mFetchLocal) {
            // Copies the request, so the local result and the later remote result are separate
            // objects.
            SubscribeListObj localParams = new SubscribeListObj(requestParams);
            localParams.mSubscribeList = new ArrayList<EntryItemWrapper>();
            localParams.mError = loadCachedVersion(appContext, localParams);
            localParams.mIsLocalData = true;
            localVersion = localParams.mCursor;
            handler.obtainMessage(4, localParams.mError, 1, localParams)
                    .sendToTarget();
        }

        // 更新远程数据
        if (requestParams.mFetchRemote) {
            final SubscribeListObj newParams = new SubscribeListObj(requestParams);
            // Example: a cached version "v" with no requested version makes the remote call send
            // version "v"; a version already in the request is kept.
            if (!StringUtils.isEmpty(localVersion) && StringUtils.isEmpty(newParams.mDescription)) {
                newParams.mDescription = localVersion;
            }
            // Without a network, the remote phase posts code 12 and stops before making a request.
            if (!NetworkUtils2.isNetworkAvailable(appContext)) {
                newParams.mError = 12;
                handler.obtainMessage(4, newParams.mError, 2, newParams)
                        .sendToTarget();
                return;
            }

            newParams.mSubscribeList = new ArrayList<EntryItemWrapper>();
            newParams.mError = requestSubscribeList(appContext, newParams);
            // Posted even on failure, so a requested remote phase always ends with a message to
            // the handler.
            newParams.mIsLocalData = false;
            handler.obtainMessage(4, newParams.mError, 2, newParams)
                    .sendToTarget();
        }
    }
}
