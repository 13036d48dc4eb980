package com.ss.android.article.base.feature.user.detail.loadmore;

import com.bytedance.retrofit2.ac;
import com.bytedance.retrofit2.b_2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.model.StateBuilder;
import com.ss.android.common.event.AnalyticsLogger;
import com.ss.android.ItemStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts the load-more network result into a notifyProfileLoadMoreData event on the trans-info
 * channel.
 */
public class LoadMoreNetCallback implements com.bytedance.retrofit2.d<String> {
    public static ChangeQuickRedirect sPatchRedirect;

    final ProfileLoadMoreManager manager;

    LoadMoreNetCallback(ProfileLoadMoreManager manager) {
        this.manager = manager;
    }

    @Override
    public void a(b_2<String> call, ac<String> response) {
        if (PatchProxy.isSupport(new Object[]{call, response}, this, sPatchRedirect, false, 11720, new Class[]{b_2.class, ac.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{call, response}, this, sPatchRedirect, false, 11720, new Class[]{b_2.class, ac.class}, Void.TYPE);
        } else {
            // On success the raw response body is sent as the only tag with selected false; a null
            // body is added as a null tag.
            StateBuilder builder = new StateBuilder();
            String btmInfo = response.e();
            List<String> tags = new ArrayList();
            tags.add(btmInfo);
            builder.setTags(tags).setSelected(false).setTitle("notifyProfileLoadMoreData");
            AnalyticsLogger.notifyEvent(ItemStore.shortVideoTransinfoInType, builder);
        }
    }

    @Override
    public void a(b_2<String> call, Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{call, throwable}, this, sPatchRedirect, false, 11721, new Class[]{b_2.class, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{call, throwable}, this, sPatchRedirect, false, 11721, new Class[]{b_2.class, Throwable.class}, Void.TYPE);
        } else {
            // On failure a single empty tag is sent and selected is true, which marks the error
            // case for listeners of the same title.
            StateBuilder builder = new StateBuilder();
            List<String> tags = new ArrayList();
            tags.add("");
            builder.setTags(tags).setSelected(true).setTitle("notifyProfileLoadMoreData");
            AnalyticsLogger.notifyEvent(ItemStore.shortVideoTransinfoInType, builder);
        }
    }
}
