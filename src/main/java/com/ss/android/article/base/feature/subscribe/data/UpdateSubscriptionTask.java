/*
 * Sets an entry's subscribed flag and posts the updated item to the manager as message 5, which
 * applySubscription then applies to the subscription list. A cached database row is used when
 * present; otherwise the item is fetched from the network and saved as received.
 */
package com.ss.android.article.base.feature.subscribe.data;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.app.db.ArticleDBHelper;
import com.ss.android.article.base.feature.subscribe.model.EntryItem;
import com.ss.android.common.JsonUtils;
import com.ss.android.common.util.NetworkUtils2;

public class UpdateSubscriptionTask extends JsonUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    final long entryId;
    final SubscribeManager2 manager;
    final boolean subscribed;

    UpdateSubscriptionTask(SubscribeManager2 subscribeManager, long entryId, boolean subscribed) {
        this.manager = subscribeManager;
        this.entryId = entryId;
        this.subscribed = subscribed;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11237, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11237, new Class[0], Void.TYPE);
            return;
        }
        // Any exception is swallowed, and on failure no message is posted.
        try {
            ArticleDBHelper cacheHelper = ArticleDBHelper.getInstance(this.manager.mContext);
            EntryItem entryItem = cacheHelper.getEntryItem(this.entryId);
            // For a cached item, the requested flag overwrites the stored one before saving, so
            // the message carries the caller's value; the network path keeps whatever flag the
            // server returned.
            if (entryItem != null) {
                entryItem.setSubscribed(this.subscribed);
                cacheHelper.saveEntry(entryItem, entryItem.isSubscribed());
                this.manager.mHandler.obtainMessage(5, entryItem).sendToTarget();
            } else if (NetworkUtils2.isNetworkAvailable(this.manager.mContext)) {
                entryItem = SubscribeHelper.fetchEntryItem(this.entryId);
                if (entryItem != null) {
                    cacheHelper.saveEntry(entryItem, entryItem.isSubscribed());
                    this.manager.mHandler.obtainMessage(5, entryItem).sendToTarget();
                }
            }
        } catch (Exception e) {
        }
    }
}
