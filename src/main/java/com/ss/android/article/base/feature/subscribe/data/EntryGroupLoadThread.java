/*
 * Loads subscription entry groups from the local database and then from the network, reporting
 * each result to a Handler as message what 1. run() passes a SubscribeListParams object through
 * loadLocalEntries and then fetchEntryGroups. In each message, arg1 is 1 on failure and 0
 * otherwise, and arg2 is 1 for local data and 2 for remote data. The remote step is skipped when
 * local entries exist and the sync-due flag, read once in the constructor, is false. A successful,
 * non-empty remote result is saved back to the database.
 */
package com.ss.android.article.base.feature.subscribe.data;

import android.content.Context;
import android.os.Handler;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.api.ApiUrls;
import com.ss.android.article.base.feature.app.db.ArticleDBHelper;
import com.ss.android.article.base.feature.subscribe.data.SubscribeMessages.SubscribeListParams;
import com.ss.android.common.JsonUtils;
import com.ss.android.common.util.NetworkUtils2;

import org.json.JSONObject;

/**
 * 订阅号分组加载线程
 */
public class EntryGroupLoadThread extends JsonUtils {
    public static ChangeQuickRedirect quickRedirect;
    private final Context appContext;

    private SubscribeListParams params;
    private final Handler handler;
    private final boolean entryEnabled;

    public EntryGroupLoadThread(final Context ctx, final Handler handler, final boolean fetchLocal, final boolean fetchRemote) {
        super("EntryGroupListThread"); //$NON-NLS-1$
        appContext = ctx.getApplicationContext();
        this.handler = handler;
        params = new SubscribeListParams(fetchLocal, fetchRemote);
        // Snapshot taken at construction, so a change in AppData while the thread waits to run has
        // no effect.
        entryEnabled = AppData.getInstance().isEntryGroupSyncDue();
    }

    /**
     * Returns false only when the database read throws; an empty result still counts as success.
     * Local data is marked with mHasMore set to true.
     */
    private static boolean loadLocalEntries(final Context ctx, final SubscribeListParams params) {
        if (PatchProxy.isSupport(new Object[]{ctx, params}, null, quickRedirect, true, 11183, new Class[]{Context.class, SubscribeListParams.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ctx, params}, null, quickRedirect, true, 11183, new Class[]{Context.class, SubscribeListParams.class}, Boolean.TYPE);
        }

        // 加载本地Entries
        boolean rs = true;
        params.mError = 18;
        try {
            final ArticleDBHelper cacheHelper = ArticleDBHelper.getInstance(ctx);
            params.mHasMore = true;
            params.mEntries = cacheHelper.loadEntryGroups(SpipeData.getInstance().isLogin());
        } catch (Exception e) {
            rs = false;
        }
        return rs;
    }

    /**
     * Requests the full group list. An empty response or an API failure returns false and leaves
     * error code 18 in place, and an exception replaces that code with one derived from the
     * exception. Only success sets code 0, clears mHasMore and parses the "data" array.
     */
    private static boolean fetchEntryGroups(final Context ctx, final SubscribeListParams params) {
        if (PatchProxy.isSupport(new Object[]{ctx, params}, null, quickRedirect, true, 11184, new Class[]{Context.class, SubscribeListParams.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ctx, params}, null, quickRedirect, true, 11184, new Class[]{Context.class, SubscribeListParams.class}, Boolean.TYPE);
        }

        // 更新数据
        boolean rs = true;
        params.mError = 18;
        try {
            final String jsonString = NetworkUtils2.executeGet(204800, ApiUrls.entryList);
            if (jsonString == null || jsonString.length() == 0) {
                rs = false;
            } else {
                JSONObject jsonData = new JSONObject(jsonString);
                rs = isApiSuccess(jsonData);
                if (rs) {
                    params.mError = 0;
                    params.mHasMore = false;
                    params.mEntries = SubscribeHelper.parseEntryGroups(jsonData.optJSONArray("data"));
                }
            }
        } catch (final Exception e) {
            params.mError = CommonUtils.getErrorCode(ctx, e);
            rs = false;
        }
        return rs;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11182, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11182, new Class[0], Void.TYPE);
            return;
        }

        boolean hasEntry = false;

        // 加载本地数据
        boolean failed = false;
        if (params.mFetchLocal) {
            failed = !loadLocalEntries(appContext, params);
            if (params.mEntries != null && params.mEntries.size() > 0) {
                hasEntry = true;
                final SubscribeListParams localParams = params;
                // Sent only when the local list is non-empty.
                handler.obtainMessage(1, failed ? 1 : 0, 1, localParams)
                        .sendToTarget();
                // The object just posted now belongs to the handler's side. A fresh params object
                // carrying the same entries, flags and error is used for the remote step, so
                // fetchEntryGroups cannot rewrite the posted one.
                params = new SubscribeListParams(localParams.mFetchLocal, localParams.mFetchRemote);
                params.mEntries = localParams.mEntries;
                params.mHasMore = localParams.mHasMore;
                params.mError = localParams.mError;
            }
        }

        // 已有本地数据且无需同步时，不再请求网络
        if (!entryEnabled && hasEntry) {
            // Example: with local and remote both requested, three cached groups and no sync due,
            // one local message is sent and no request is made.
            params.mFetchRemote = false;
        }

        // 更新网络数据
        if (params.mFetchRemote) {
            failed = !fetchEntryGroups(appContext, params);
            // Failed or empty remote results are not written, so the cached groups stay unchanged.
            if (!failed && params.mEntries != null && params.mEntries.size() > 0) {
                final ArticleDBHelper cacheHelper = ArticleDBHelper.getInstance(appContext);
                cacheHelper.saveEntryGroups(params.mEntries, SpipeData.getInstance().isLogin());
            }
            // Sent whether or not the fetch failed. It also sets hasEntry, so the fallback message
            // below is skipped.
            handler.obtainMessage(1, failed ? 1 : 0, 2, params)
                    .sendToTarget();
            hasEntry = true;
        }

        // Reached only when the local step found no entries and no remote fetch ran; it reports a
        // failure tagged as local.
        if (!hasEntry) {
            // 没有可更新的数据
            handler.obtainMessage(1, 1, 1, params)
                    .sendToTarget();
        }
    }
}
