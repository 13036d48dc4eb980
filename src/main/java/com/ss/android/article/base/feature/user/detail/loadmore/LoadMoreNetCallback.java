/*
 * Handles the reply to the load-more request by rebroadcasting it through
 * AnalyticsLogger.notifyEvent on the transinfo event type, wrapped in a StateBuilder titled for
 * profile load-more data. Listeners tell the outcomes apart by the selected flag and the single
 * tag. Success carries the response body with false. Failure carries an empty string with true.
 */
package com.ss.android.article.base.feature.user.detail.loadmore;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.SsResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.model.StateBuilder;
import com.ss.android.common.event.AnalyticsLogger;
import com.ss.android.ItemStore;

import java.util.ArrayList;
import java.util.List;

public class LoadMoreNetCallback implements com.bytedance.retrofit2.Callback<String> {
    public static ChangeQuickRedirect sPatchRedirect;

    final ProfileLoadMoreManager manager;

    LoadMoreNetCallback(ProfileLoadMoreManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(Call<String> call, SsResponse<String> response) {
        if (PatchProxy.isSupport(new Object[]{call, response}, this, sPatchRedirect, false, 11720, new Class[]{Call.class, SsResponse.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{call, response}, this, sPatchRedirect, false, 11720, new Class[]{Call.class, SsResponse.class}, Void.TYPE);
        } else {
            StateBuilder builder = new StateBuilder();
            // The body goes in unparsed as the only tag; a null body would be stored in the list
            // as null.
            String btmInfo = response.body();
            List<String> tags = new ArrayList();
            tags.add(btmInfo);
            builder.setTags(tags).setSelected(false).setTitle("notifyProfileLoadMoreData");
            AnalyticsLogger.notifyEvent(ItemStore.shortVideoTransinfoInType, builder);
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{call, throwable}, this, sPatchRedirect, false, 11721, new Class[]{Call.class, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{call, throwable}, this, sPatchRedirect, false, 11721, new Class[]{Call.class, Throwable.class}, Void.TYPE);
        } else {
            // The throwable is not passed on, so listeners learn only that the request failed.
            StateBuilder builder = new StateBuilder();
            List<String> tags = new ArrayList();
            tags.add("");
            builder.setTags(tags).setSelected(true).setTitle("notifyProfileLoadMoreData");
            AnalyticsLogger.notifyEvent(ItemStore.shortVideoTransinfoInType, builder);
        }
    }
}
