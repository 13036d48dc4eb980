/*
 * Serves load-more requests from the detail page out of the controller's adapter, extending the
 * window that HuoshanPageSelectListener last sent. When the ItemBuilder's isMuted flag is set, it
 * either sends the next batch after secondPendingPosition or asks the controller to fetch ten more
 * cards. Otherwise it sends earlier items before firstPendingPosition, at most twenty at a time.
 * Batches go out through sendLoadMoreEvent, and the pending positions move so the next request
 * continues where this one stopped.
 */
package com.ss.android.lite.huoshan.feed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity;
import com.ss.android.article.common.model.ItemBuilder;
import com.ss.android.common.callback.EventListener;
import com.bytedance.common.utility.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理小视频加载更多事件
 */
public class ShortVideoLoadMoreCallback implements EventListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final HuoshanCardController owner;

    ShortVideoLoadMoreCallback(HuoshanCardController owner) { this.owner = owner; }

    @Override
    public Object onCallback(Object... params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 17023, new Class[]{Object[].class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, 17023, new Class[]{Object[].class}, Object.class);
        }
        if (!ItemBuilder.class.isInstance(params[0])) {
            return null;
        }
        if (this.owner.viewHolder == null || this.owner.viewHolder.detailModel == null || this.owner.recyclerView == null || this.owner.context == null || this.owner.adapter == null) {
            return null;
        }
        if (!this.owner.hasLoadMoreListener()) {
            return null;
        }
        if (Logger.isDebug()) {
            Logger.error(HuoshanCardController.TAG, "mShortVideoCardLoadmore = ");
        }
        List<UGCVideoEntity> entityList;
        int startIndex;
        int realStartIndex;
        UGCVideoEntity item;
        if (((ItemBuilder) params[0]).isMuted()) {
            int currentCnt;
            // isDetached means the adapter already holds items past the last range sent.
            if (this.owner.isDetached) {
                entityList = new ArrayList();
                realStartIndex = startIndex = this.owner.secondPendingPosition + 1;
                currentCnt = 0;
                // Collects up to ten non-null items after secondPendingPosition. For example,
                // pending 15 with 40 items sends 16 to 25 and moves the end to 25. If fewer than
                // ten remain, the end is not moved.
                while (realStartIndex < this.owner.adapter.getItemCount()) {
                    item = this.owner.adapter.getItems().get(realStartIndex);
                    if (item != null) {
                        entityList.add(item);
                        if (currentCnt >= 9) {
                            this.owner.secondPendingPosition = realStartIndex;
                            break;
                        }
                        currentCnt++;
                    }
                    realStartIndex++;
                }
                // With nothing left in the adapter, the controller fetches from the network and
                // later requests stop reading the adapter.
                if (entityList.size() <= 0) {
                    this.owner.loadMoreCards(10);
                    this.owner.isDetached = false;
                } else {
                    this.owner.sendLoadMoreEvent(entityList, true, false, false, false);
                    // Stays detached only if the end moved and the controller has an entity right
                    // after it. A short batch leaves the end where it was, so it turns isDetached
                    // off.
                    this.owner.isDetached = (this.owner.secondPendingPosition + 1 == startIndex || !this.owner.hasEntityFrom(this.owner.secondPendingPosition + 1)) ? false : true;
                }
            } else if (this.owner.prefetchType == 1 && (this.owner.focusPosition >= 2 || !this.owner.hasEnoughCards())) {
                this.owner.loadMoreCards(10);
            }
        } else if (this.owner.firstPendingPosition > 19) {
            entityList = new ArrayList();
            // Earlier side in blocks of twenty. For example, firstPendingPosition 35 sends 15 to
            // 34 and moves the start to 15.
            realStartIndex = startIndex = this.owner.firstPendingPosition - 20;
            while (realStartIndex < this.owner.firstPendingPosition) {
                item = this.owner.adapter.getItems().get(realStartIndex);
                if (item != null) {
                    entityList.add(item);
                }
                realStartIndex++;
            }
            this.owner.firstPendingPosition = startIndex;
            this.owner.sendLoadMoreEvent(entityList, true, false, true, true);
        } else {
            entityList = new ArrayList();
            // Twenty or fewer items remain before the window, so 0 up to firstPendingPosition - 1
            // are sent and the start is not moved. A start of 0 sends an empty list.
            for (realStartIndex = 0; realStartIndex < this.owner.firstPendingPosition; realStartIndex++) {
                item = this.owner.adapter.getItems().get(realStartIndex);
                if (item != null) {
                    entityList.add(item);
                }
            }
            this.owner.sendLoadMoreEvent(entityList, true, false, false, true);
        }
        return null;
    }
}
