/*
 * Copies follow state and counter updates from the detail page into the matching video in the
 * adapter, so the card shows current values. The ListParamsBuilder's getStartTime() value is the
 * video id to look up. Each of its other getters carries one field, and -1 means leave that field
 * unchanged. Follow state is also passed to a SpipeUser built from the video author's user id.
 */
package com.ss.android.lite.huoshan.feed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.model.SpipeUser;
import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity;
import com.ss.android.article.common.model.ListParamsBuilder;
import com.ss.android.common.callback.EventListener;
import com.bytedance.common.utility.Logger;

/**
 * 处理小视频数据同步事件
 */
public class ShortVideoSyncCallback implements EventListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final HuoshanCardController owner;

    ShortVideoSyncCallback(HuoshanCardController owner) { this.owner = owner; }

    @Override
    public Object onCallback(Object... params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 17020, new Class[]{Object[].class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, 17020, new Class[]{Object[].class}, Object.class);
        }
        // Logs before the type check, so in debug builds events that are then ignored are logged
        // as well.
        if (Logger.isDebug()) {
            Logger.error(HuoshanCardController.TAG, "mShortVideoSyncData");
        }
        if (!ListParamsBuilder.class.isInstance(params[0])) {
            return null;
        }
        if (this.owner.viewHolder == null || this.owner.viewHolder.detailModel == null || this.owner.recyclerView == null || this.owner.context == null || this.owner.adapter == null) {
            return null;
        }
        ListParamsBuilder listParamsBuilder = (ListParamsBuilder) params[0];
        if (!this.owner.hasLoadMoreListener()) {
            return null;
        }
        // Ids of zero or less are rejected before the lookup.
        if (listParamsBuilder.getStartTime() <= 0 || this.owner.adapter == null) {
            return null;
        }
        Object item = this.owner.adapter.findItemById(listParamsBuilder.getStartTime());
        // isInstance is false for null, so an id the adapter does not hold ends here.
        if (!UGCVideoEntity.class.isInstance(item)) {
            return null;
        }
        UGCVideoEntity entity = (UGCVideoEntity) item;
        // Every nested part must exist, because any of the fields below may be written.
        if (entity == null || entity.raw_data == null || entity.raw_data.user == null || entity.raw_data.user.relation == null || entity.raw_data.action == null || entity.raw_data.user.info == null) {
            return null;
        }
        if (listParamsBuilder.getPageSize() != -1) {
            // getPageSize carries the follow state; only a value of 1 counts as following for
            // SpipeUser.
            entity.raw_data.user.relation.is_following = listParamsBuilder.getPageSize();
            new SpipeUser(entity.raw_data.user.info.user_id).setIsFollowing(entity.raw_data.user.relation.is_following == 1);
        }
        if (listParamsBuilder.getPageCount() != -1) {
            // getPageCount, getPageOffset, getPageTotal, getPageIndex and getSortOrder map to
            // digg, comment and play counts and the user's digg and repin. A value of 0 is
            // written, since only -1 is skipped.
            entity.raw_data.action.digg_count = listParamsBuilder.getPageCount();
        }
        if (listParamsBuilder.getPageOffset() != -1) {
            entity.raw_data.action.comment_count = listParamsBuilder.getPageOffset();
        }
        if (listParamsBuilder.getPageTotal() != -1) {
            entity.raw_data.action.play_count = listParamsBuilder.getPageTotal();
        }
        if (listParamsBuilder.getPageIndex() != -1) {
            entity.raw_data.action.user_digg = listParamsBuilder.getPageIndex();
        }
        if (listParamsBuilder.getSortOrder() != -1) {
            entity.raw_data.action.user_repin = listParamsBuilder.getSortOrder();
        }
        return null;
    }
}
