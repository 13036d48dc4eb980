/*
 * Deletes a comment in the background. When the result reaches handleMsg, it lowers the cached
 * comment count, posts a DetailEvent with code 16 and reports to the callback. The callback is
 * held weakly and can be dropped with clearCallback, so this object does not keep its caller
 * reachable. load allows one deletion in flight at a time through the loading flag.
 */
package com.ss.android.ugc.detail.comment.fetch;

import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.model.aweme.TaskExecutor;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.ugc.detail.comment.model.ItemComment;
import com.ss.android.ugc.detail.detail.DetailItemCache;
import com.ss.android.ugc.detail.detail.event.DetailEvent;

import java.lang.ref.WeakReference;

public class CommentWeakFetcher implements WeakHandler.IHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    private WeakReference<CommentFetchCallback> callbackRef;

    private WeakHandler handler;

    /**
     * Set by load from its groupId argument; handleMsg passes it second to decreaseCommentCount
     * and uses it as the event id.
     */
    private long commentId;

    /**
     * Fixed at construction and passed first to decreaseCommentCount.
     */
    private long groupId;

    private boolean loading;

    public CommentWeakFetcher(CommentFetchCallback callback, long groupId) {
        this.callbackRef = new WeakReference<>(callback);
        this.handler = new WeakHandler(this);
        this.loading = false;
        this.groupId = groupId;
    }

    public void clearCallback() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 20872, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 20872, new Class[0], Void.TYPE);
        } else {
            // A fresh empty reference makes handleMsg drop every later result.
            callbackRef = new WeakReference<>(null);
        }
    }

    public void load(ItemComment comment, long groupId) {
        if (PatchProxy.isSupport(new Object[]{comment, new Long(groupId)}, this, changeQuickRedirect, false, 20870, new Class[]{ItemComment.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{comment, new Long(groupId)}, this, changeQuickRedirect, false, 20870, new Class[]{ItemComment.class, Long.TYPE}, Void.TYPE);
        } else if (!loading && comment != null) {
            loading = true;
            this.commentId = groupId;
            TaskExecutor.getInstance().submit(handler, new CommentWeakFetchTask(this, comment), 0);
        }
    }

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 20871, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 20871, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        CommentFetchCallback callback = callbackRef.get();
        // With no callback the result is discarded entirely: the count is not changed and no event
        // is posted.
        if (callback != null) {
            loading = false;
            if (msg.obj instanceof Exception) {
                callback.onError((Exception) msg.obj);
            } else {
                ItemComment itemComment = (ItemComment) msg.obj;
                // The task returns the comment it was given, so this is the deleted comment.
                if (itemComment != null) {
                    DetailItemCache.getInstance().decreaseCommentCount(groupId, commentId);
                    MessageBus.post(new DetailEvent(16, commentId));
                    callback.onSuccess(itemComment);
                }
            }
        }
    }
}
