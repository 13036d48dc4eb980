/*
 * Turns a scroll request from the detail page into handler messages that move the horizontal card
 * list. The ItemBuilder's type gives the direction. Zero posts message 2; a positive or negative
 * value shifts focusPosition by one and posts message 3. A/B strategy 2 first checks that the
 * requested item id is in the adapter, and strategy 1 accepts only direction zero. Clearing
 * isPaused re-arms FeedScrollListener's one-time idle message.
 */
package com.ss.android.lite.huoshan.feed;

import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity;
import com.ss.android.article.base.utils.UgcVideoUtils;
import com.ss.android.article.common.model.ItemBuilder;
import com.ss.android.common.callback.EventListener;
import com.bytedance.common.utility.Logger;

/**
 * 处理自动刷新和自动滚动事件
 */
public class ShortVideoScrollCallback implements EventListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final HuoshanCardController owner;

    ShortVideoScrollCallback(HuoshanCardController owner) { this.owner = owner; }

    @Override
    public Object onCallback(Object... params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 17022, new Class[]{Object[].class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, 17022, new Class[]{Object[].class}, Object.class);
        }
        if (!ItemBuilder.class.isInstance(params[0])) {
            return null;
        }
        if (this.owner.viewHolder == null || this.owner.viewHolder.detailModel == null || this.owner.recyclerView == null || this.owner.context == null || this.owner.adapter == null) {
            return null;
        }
        // An empty adapter is ignored, so focusPosition never moves over an empty list.
        if (this.owner.adapter.getItems().size() == 0) {
            return null;
        }
        if (!this.owner.hasLoadMoreListener()) {
            return null;
        }
        if (Logger.isDebug()) {
            Logger.error(HuoshanCardController.TAG, "mShortVideoDoScroll = ");
        }
        ItemBuilder scrollIntent = (ItemBuilder) params[0];
        int direction = scrollIntent.getType();
        long itemId = scrollIntent.getItemId();
        int strategyId = AppData.getInstance4().getAbSettings().getTTHuoshanChannelDecoupleStategy();
        boolean contains;
        if (strategyId == 2) {
            contains = false;
            for (UGCVideoEntity video : this.owner.adapter.getItems()) {
                if (video != null && video.id == itemId) {
                    contains = true;
                    break;
                }
            }
            // Under strategy 2, an id missing from the adapter reports an event with a null string
            // and sends no message.
            if (!contains) {
                UgcVideoUtils.reportEvent((String) null);
                return null;
            }
        } else if (strategyId == 1 && direction != 0) {
            return null;
        }
        // Cleared before any message is posted, so the next idle state after this scroll can post
        // message 5 again.
        this.owner.isPaused = false;
        Message msg;
        if (direction == 0) {
            msg = Message.obtain();
            msg.what = 2;
            if (this.owner.handler != null) {
                this.owner.handler.sendMessage(msg);
            }
        } else {
            if (direction > 0) {
                this.owner.focusPosition++;
            } else if (strategyId != 2 || !scrollIntent.isFlagged()) {
                this.owner.focusPosition--;
            } else {
                Message successMsg = Message.obtain();
                successMsg.what = 5;
                if (this.owner.handler != null) {
                    this.owner.handler.sendMessage(successMsg);
                }
            }
            msg = Message.obtain();
            msg.what = 3;
            // arg1 is 0 only in prefetch mode 1 once focus reaches the item count. For example,
            // with 12 items focus 12 gives 0 and focus 11 gives 1; other modes always give 1.
            if (this.owner.prefetchType != 1 || this.owner.focusPosition < this.owner.adapter.getItemCount()) {
                msg.arg1 = 1;
            } else {
                msg.arg1 = 0;
            }
            if (this.owner.handler != null) {
                this.owner.handler.sendMessage(msg);
            }
        }
        return null;
    }
}
