/*
 * Handles a delete event from the detail page when its first param is a ContentBuilder and the
 * load-more listener is registered. Outside prefetch mode 2, it searches the adapter for a video
 * whose id equals the builder's getTimestamp() value. If such a video exists it stops; otherwise
 * it hands the builder's items to UgcVideoUtils.submitModels. In prefetch mode 2 the event has no
 * effect.
 */
package com.ss.android.lite.huoshan.feed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity;
import com.ss.android.article.base.utils.UgcVideoUtils;
import com.ss.android.article.common.model.ContentBuilder;
import com.ss.android.common.callback.EventListener;

/**
 * 处理删除短视频事件
 */
public class ShortVideoRemoveCallback implements EventListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final HuoshanCardController owner;

    ShortVideoRemoveCallback(HuoshanCardController owner) {
        this.owner = owner;
    }

    @Override
    public Object onCallback(Object... params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 17024, new Class[]{Object[].class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, 17024, new Class[]{Object[].class}, Object.class);
        }
        if (!ContentBuilder.class.isInstance(params[0])) {
            return null;
        }
        if (!this.owner.hasLoadMoreListener()) {
            return null;
        }
        // Unlike the other callbacks, there is no null check on adapter before it is used here.
        if (this.owner.prefetchType != 2) {
            ContentBuilder delete = (ContentBuilder) params[0];
            boolean contains = false;
            // Linear scan that skips null entries and stops at the first id match.
            for (UGCVideoEntity video : this.owner.adapter.getItems()) {
                if (video != null && video.id == delete.getTimestamp()) {
                    contains = true;
                    break;
                }
            }
            if (contains) {
                return null;
            }
            UgcVideoUtils.submitModels(delete.getItems());
        }
        return null;
    }
}
