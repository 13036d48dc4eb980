/*
 * Handles the outcome of an unfollow request sent with the bytedance Retrofit client for an
 * ArticleJsBridge page. The constructor captures the bridge, the callback key, the item id and a
 * Context. On a response, onResponse reports state 1 for that key and item to the bridge and logs
 * an analytics event with value 2. On failure, onFailure shows an error toast built from the
 * unfollowFailed string. Each callback first defers to an installed Robust hot patch, if any.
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

public class UnfollowCallback implements com.bytedance.retrofit2.Callback<ActionResponse> {

    public static ChangeQuickRedirect patchRedirect;
    
    final ArticleJsBridge host;
    final String key;
    final long itemId;
    final Context context;

    UnfollowCallback(ArticleJsBridge host, String key, long itemId, Context context) {
        this.host = host;
        this.key = key;
        this.itemId = itemId;
        this.context = context;
    }

    @Override
    public void onResponse(Call<ActionResponse> call, SsResponse<ActionResponse> resp) {
        if(PatchProxy.isSupport(new Object[]{call, resp}, this, patchRedirect, false, 6727, new Class[]{Call.class, SsResponse.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{call, resp}, this, patchRedirect, false, 6727, new Class[]{Call.class, SsResponse.class}, Void.TYPE);
            return;
        }
        host.notifyPageState(key, itemId, 1);

        // The value 2 here, against 1 in FollowCallback, is what separates the two actions in the
        // analytics event; the page state sent just above is 1 in both.
        AnalyticsLogger.logEvent(BaseAppData.diggBuryChangeType, itemId, 2);
    }

    @Override
    public void onFailure(Call<ActionResponse> call, Throwable t) {
        if(PatchProxy.isSupport(new Object[]{call, t}, this, patchRedirect, false, 6728, new Class[]{Call.class, Throwable.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{call, t}, this, patchRedirect, false, 6728, new Class[]{Call.class, Throwable.class}, Void.TYPE);
            return;
        }
        new ErrorToaster(context, AppResources.string.unfollowFailed).showError(t);
    }
}
