/*
 * Reacts to the exit event from the short-video detail page by clearing the controller's focus
 * position and unregistering its event listeners. The event is ignored unless its first param is a
 * RangeParams, the controller's view holder, detail model, list, context and adapter all exist,
 * and the load-more listener is still registered.
 */
package com.ss.android.lite.huoshan.feed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.model.RangeParams;
import com.ss.android.common.callback.EventListener;
import com.bytedance.common.utility.Logger;

/**
 * 处理小视频退出事件
 */
public class ShortVideoExitCallback implements EventListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final HuoshanCardController owner;

    ShortVideoExitCallback(HuoshanCardController owner) { this.owner = owner; }

    @Override
    public Object onCallback(Object... params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 17021, new Class[]{Object[].class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, 17021, new Class[]{Object[].class}, Object.class);
        }
        // Set before any checks, so it takes effect even when the event is then ignored.
        this.owner.skipScrollReset = true;
        if (!RangeParams.class.isInstance(params[0])) {
            return null;
        }
        if (this.owner.viewHolder == null || this.owner.viewHolder.detailModel == null || this.owner.recyclerView == null || this.owner.context == null || this.owner.adapter == null) {
            return null;
        }
        if (!this.owner.hasLoadMoreListener()) {
            return null;
        }
        if (Logger.isDebug()) {
            Logger.error(HuoshanCardController.TAG, "mShortVideoExit = ");
        }
        // -1 means no video is focused; it must be cleared before the listeners are dropped,
        // because later scroll events would otherwise step from a stale index.
        this.owner.focusPosition = -1;
        this.owner.unregisterEventListeners();
        return null;
    }
}
