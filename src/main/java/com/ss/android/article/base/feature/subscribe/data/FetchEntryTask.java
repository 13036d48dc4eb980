package com.ss.android.article.base.feature.subscribe.data;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.app.db.ArticleDBHelper;
import com.ss.android.article.base.feature.subscribe.model.EntryEvent;
import com.ss.android.article.base.feature.subscribe.model.EntryGroup;
import com.ss.android.common.JsonUtils;

/**
 * Reads one entry group from the local cache and posts its entries to the manager as message 2.
 */
public class FetchEntryTask extends JsonUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    final long entryId;
    final SubscribeManager2 manager;

    FetchEntryTask(SubscribeManager2 subscribeManager, long entryId) {
        this.manager = subscribeManager;
        this.entryId = entryId;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11235, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11235, new Class[0], Void.TYPE);
            return;
        }
        EntryGroup entryGroup = ArticleDBHelper.getInstance(this.manager.mContext).queryEntry(this.entryId);
        EntryEvent ofEntry = EntryEvent.ofEntry(entryGroup);
        // The timestamp carries the group id so a listener can match the result to its request.
        ofEntry.timestamp = this.entryId;
        // Posting to the handler moves delivery onto the handler's thread.
        this.manager.mHandler.obtainMessage(2, 0, 0, ofEntry).sendToTarget();
    }
}
