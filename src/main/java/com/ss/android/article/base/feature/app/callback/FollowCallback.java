/*
 * Handles the outcome of a follow request sent with the bytedance Retrofit client for an
 * ArticleJsBridge page. The constructor captures the bridge, the callback key, the item id and a
 * Context. On a response, onResponse reports state 1 for that key and item to the bridge and then
 * logs an analytics event with value 1. On failure, onFailure shows an error toast built from the
 * followFailed string. Each callback first checks for a Robust hot patch and, if one is installed,
 * runs it instead of its own body.
 */
package com.ss.android.article.base.feature.app.callback;

import android.content.Context;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.SsResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.common.ErrorToaster;
import com.ss.android.article.common.model.ActionResponse;
import com.ss.android.common.analytics.AnalyticsLogger;
import com.ss.android.newmedia.BaseAppData;

public class FollowCallback implements com.bytedance.retrofit2.Callback<ActionResponse> {

    public static ChangeQuickRedirect patchRedirect;
    
    final ArticleJsBridge host;
    final String key;
    final long itemId;
    final Context context;

    FollowCallback(ArticleJsBridge host, String key, long itemId, Context context) {
        this.host = host;
        this.key = key;
        this.itemId = itemId;
        this.context = context;
    }

    @Override
    public void onResponse(Call<ActionResponse> call, SsResponse<ActionResponse> resp) {
        if(PatchProxy.isSupport(new Object[]{call, resp}, this, patchRedirect, false, 6725, new Class[]{Call.class, SsResponse.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{call, resp}, this, patchRedirect, false, 6725, new Class[]{Call.class, SsResponse.class}, Void.TYPE);
            return;
        }
        // The key and itemId captured at construction tell the bridge which page entry to update;
        // resp's content is not examined here.
        host.notifyPageState(key, itemId, 1);

        AnalyticsLogger.logEvent(BaseAppData.diggBuryChangeType, itemId, 1);
    }

    @Override
    public void onFailure(Call<ActionResponse> call, Throwable t) {
        if(PatchProxy.isSupport(new Object[]{call, t}, this, patchRedirect, false, 6726, new Class[]{Call.class, Throwable.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{call, t}, this, patchRedirect, false, 6726, new Class[]{Call.class, Throwable.class}, Void.TYPE);
            return;
        }
        new ErrorToaster(context, AppResources.string.followFailed).showError(t);
    }
}
