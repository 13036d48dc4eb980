/*
 * Writes one entry's new follow state to the article database, run on a thread that
 * DetailWebBridge.onActionResult starts. run reads the context through the bridge's contextRef and
 * does nothing when none is held. Any exception from the write is caught and dropped.
 */
package com.ss.android.article.base.feature.detail2.bridge;


import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.app.db.ArticleDBHelper;
import com.ss.android.article.base.feature.subscribe.model.EntryItem;

public class EntrySubscribeTask implements Runnable {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * Follow state read from the user when the action finished.
     */
    final boolean subscribe;

    final DetailWebBridge owner;

    /**
     * Media id of the followed user, used to look up the entry.
     */
    final long entryId;

    EntrySubscribeTask(DetailWebBridge bridge, long entryId, boolean isSubscribe) {
        this.owner = bridge;
        this.entryId = entryId;
        this.subscribe = isSubscribe;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7817, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7817, new Class[0],
                    Void.TYPE);
            return;
        }
        try {
            // The context is read twice; if it becomes null between the two reads, getInstance
            // gets null and any exception is caught below.
            if (this.owner.contextRef != null && this.owner.contextRef.get() != null) {
                ArticleDBHelper.getInstance(this.owner.contextRef.get())
                        .updateSubscribe(EntryItem.obtain(this.entryId), this.subscribe);
            }
        } catch (Exception e) {
        }
    }
}
