/*
 * Fetches one entry item from the network, saves it to the local database with its subscribed
 * flag, and posts it to the manager's handler as message 5. SubscribeManager2.handleMsg then
 * passes it to applySubscription, which adds the item to the subscription list or removes it.
 */
package com.ss.android.article.base.feature.subscribe.data;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.app.db.ArticleDBHelper;
import com.ss.android.article.base.feature.subscribe.model.EntryItem;
import com.ss.android.common.JsonUtils;
import com.ss.android.common.util.NetworkUtils2;

public class LoadEntryTask extends JsonUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    final long entryId;
    final SubscribeManager2 manager;

    LoadEntryTask(SubscribeManager2 subscribeManager, long entryId) {
        this.manager = subscribeManager;
        this.entryId = entryId;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11236, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11236, new Class[0], Void.TYPE);
            return;
        }
        // Any exception from the fetch or the save is swallowed, so a failed load posts nothing
        // and the manager's list stays as it was.
        try {
            if (NetworkUtils2.isNetworkAvailable(this.manager.mContext)) {
                EntryItem fetchEntryItem = SubscribeHelper.fetchEntryItem(this.entryId);
                // A null fetch result is neither saved nor posted.
                if (fetchEntryItem != null) {
                    ArticleDBHelper.getInstance(this.manager.mContext).saveEntry(fetchEntryItem, fetchEntryItem.isSubscribed());
                    this.manager.mHandler.obtainMessage(5, fetchEntryItem).sendToTarget();
                }
            }
        } catch (Exception e) {
        }
    }
}
