/*
 * Event callback that turns a scroll request carried by an ItemBuilder into a message for the
 * owning fragment's handler. The request is dropped unless it matches the fragment's category and
 * passes the A/B decouple strategy. Messages go to the front of the handler queue: what 3 carries
 * a nonzero position and a flag and is sent only without a load error, what 2 covers position 0.
 */
package com.ss.android.lite.huoshan.feed2;

import android.os.Message;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.utils.UgcVideoUtils;
import com.ss.android.article.common.model.ItemBuilder;
import com.ss.android.common.callback.EventListener;

public class ScrollMessageCallback implements EventListener {
    public static ChangeQuickRedirect changeRedirect;
    final ArticleHuoshanFragment owner;

    ScrollMessageCallback(ArticleHuoshanFragment articleHuoshanFragment) {
        this.owner = articleHuoshanFragment;
    }

    @Override
    public Object onCallback(Object... args) {
        if (PatchProxy.isSupport(new Object[]{args}, this, changeRedirect, false, 17145, new Class[]{Object[].class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{args}, this, changeRedirect, false, 17145, new Class[]{Object[].class}, Object.class);
        } else if (!ItemBuilder.class.isInstance(args[0])) {
            return null;
        } else {
            ItemBuilder itemBuilder = (ItemBuilder) args[0];
            // The builder's icon URL, label and pinned flag serve as category, sub-category and
            // strict-match flag for isSameCategory.
            String categoryName = itemBuilder.getIconUrl();
            String subCategoryName = itemBuilder.getLabel();
            boolean strictMatch = itemBuilder.isPinned();
            if (itemBuilder.getEndTime() == 6) {
                return null;
            }
            if (!this.owner.isSameCategory(categoryName, subCategoryName, strictMatch)) {
                return null;
            }
            if (Logger.debug()) {
                Logger.e("ArticleHuoshanFragment", "METHOD_HUOSHAN_DO_SCORLL");
            }
            // The fragment is marked active before the strategy checks, so it stays active even
            // when the strategy drops the request.
            this.owner.isActive = true;
            int position = itemBuilder.getType();
            long itemId = itemBuilder.getItemId();
            int decoupleStrategy = AppData.inst().getAbSettings().getTTHuoshanChannelDecoupleStategy();
            // Strategy 2 continues only when the adapter already holds the item id and reports an
            // event otherwise; strategy 1 always stops here; any other value goes on to send a
            // message.
            if (decoupleStrategy == 2) {
                if (!this.owner.adapter.hasItemWithId(itemId)) {
                    UgcVideoUtils.reportEvent((String) null);
                    return null;
                }
            } else if (decoupleStrategy == 1) {
                return null;
            }
            if (position != 0) {
                Message message = Message.obtain();
                message.what = 3;
                message.arg1 = position;
                message.obj = itemBuilder.isFlagged();
                if (this.owner.handler != null && !this.owner.hasLoadError) {
                    // Queuing at the front makes this scroll run before messages already waiting
                    // on the handler.
                    this.owner.handler.sendMessageAtFrontOfQueue(message);
                }
            } else {
                Message message = Message.obtain();
                message.what = 2;
                if (this.owner.handler != null) {
                    this.owner.handler.sendMessageAtFrontOfQueue(message);
                }
            }
            return null;
        }
    }
}
