/*
 * Posts a reply to an existing comment in the background. When the result reaches handleMsg, it
 * raises the cached comment count, posts a DetailEvent with code 16 and calls the listener. Only
 * one reply is in flight at a time, guarded by loading, which handleMsg clears on both success and
 * error. Unlike CommentLoader, it raises the count only under itemId and never under list 1 as
 * well.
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

public class CommentReplyLoader implements WeakHandler.IHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-visible because CommentReplyTask reads it when the task runs, not when the task is
     * created; it also keys the count update in handleMsg.
     */
    long groupId;

    private long itemId = -1;

    private CommentReplyCallback listener;

    private WeakHandler handler;

    private boolean loading;

    public CommentReplyLoader(CommentReplyCallback listener, long groupId) {
        this.groupId = groupId;
        this.listener = listener;
        this.handler = new WeakHandler(this);
        this.loading = false;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    /**
     * A call made while a reply is in flight is ignored; replyText travels with the task and is
     * attached to the returned comment.
     */
    public void load(String text, long replyId, String replyText) {
        if (PatchProxy.isSupport(new Object[]{text, new Long(replyId), replyText}, this, changeQuickRedirect, false, 20857, new Class[]{String.class, Long.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, new Long(replyId), replyText}, this, changeQuickRedirect, false, 20857, new Class[]{String.class, Long.TYPE, String.class}, Void.TYPE);
        } else if (!loading) {
            loading = true;
            TaskExecutor.getInstance().submit(handler, new CommentReplyTask(this, text, replyId, replyText), 0);
        }
    }

    /**
     * Returns its argument unchanged.
     */
    public long setGroupId(long groupId) {
        this.groupId = groupId;
        return groupId;
    }

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 20858, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 20858, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        loading = false;
        if (msg.obj instanceof Exception) {
            listener.onError((Exception) msg.obj);
        } else {
            ItemComment itemComment = (ItemComment) msg.obj;
            if (itemComment != null && itemComment.getUser() == null) {
                itemComment.setUser(new SpipeUser(-1L));
            }
            DetailItemCache.getInstance().increaseCommentCount(itemId, groupId);
            MessageBus.post(new DetailEvent(16, groupId));
            listener.onSuccess(itemComment);
        }
    }
}
