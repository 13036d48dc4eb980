/*
 * Posts a top-level comment in the background and, once the result reaches the handler, updates
 * the cached comment count and notifies listeners. load starts the task through TaskExecutor with
 * a WeakHandler whose messages come back to handleMsg, and the loading flag allows only one post
 * in flight. setItemId should be called before the result arrives, because handleMsg keys the
 * cache update on itemId.
 */
package com.ss.android.ugc.detail.comment.fetch;

import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.model.SpipeUser;
import com.ss.android.article.base.feature.feed.model.aweme.TaskExecutor;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.ugc.detail.comment.model.ItemComment;
import com.ss.android.ugc.detail.detail.DetailItemCache;
import com.ss.android.ugc.detail.detail.event.DetailEvent;

public class CommentLoader implements WeakHandler.IHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    private long groupId;

    /**
     * Stays -1 unless setItemId is called; it is read only when the result is handled.
     */
    private long itemId = -1;

    private CommentLoaderCallback listener;

    private WeakHandler handler;

    private boolean loading;

    public CommentLoader(CommentLoaderCallback listener) {
        this.listener = listener;
        this.handler = new WeakHandler(this);
        loading = false;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public void load(long groupId, String text) {
        if (PatchProxy.isSupport(new Object[]{new Long(groupId), text}, this, changeQuickRedirect, false, 20854, new Class[]{Long.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(groupId), text}, this, changeQuickRedirect, false, 20854, new Class[]{Long.TYPE, String.class}, Void.TYPE);
        } else if (!loading) {
            loading = true;
            this.groupId = groupId;
            TaskExecutor.getInstance().submit(handler, new CommentLoadTask(this, groupId, text), 0);
        }
    }

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 20855, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 20855, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        // Cleared first, so a failed post also allows the next one.
        loading = false;
        if (msg.obj instanceof Exception) {
            listener.onError2((Exception) msg.obj);
        } else {
            // A null result from an empty or unparseable response still takes this path: the count
            // is raised and onSuccess2 receives null.
            ItemComment itemComment = (ItemComment) msg.obj;
            if (itemComment != null && itemComment.getUser() == null) {
                // A placeholder user with id -1 stands in when the response carries none.
                itemComment.setUser(new SpipeUser(-1L));
            }
            DetailItemCache.getInstance().increaseCommentCount(itemId, groupId);
            // Also count the comment under list 1 when that list holds a different item instance
            if (itemId != 1 && DetailItemCache.getInstance().getDetailItem(itemId, groupId) != DetailItemCache.getInstance().getDetailItem(1, groupId)) {
                DetailItemCache.getInstance().increaseCommentCount(1, groupId);
            }
            MessageBus.post(new DetailEvent(16, groupId));
            listener.onSuccess2(itemComment);
        }
    }
}
