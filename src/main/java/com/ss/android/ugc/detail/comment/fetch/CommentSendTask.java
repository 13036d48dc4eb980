/*
 * Sends a like, or withdraws one, for a single comment on a background thread for CommentSender
 * and returns the comment id string.
 */
package com.ss.android.ugc.detail.comment.fetch;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ugc.detail.comment.api.CommentApi;
import com.ss.android.ugc.detail.comment.model.ItemComment;

import java.util.concurrent.Callable;

public class CommentSendTask implements Callable {

    public static ChangeQuickRedirect changeQuickRedirect;

    final CommentSender owner;

    final ItemComment comment;

    /**
     * When true the request withdraws the like (cancel_digg); otherwise it adds one (digg).
     */
    final boolean cancel;

    /**
     * The comment is held by reference and read only when call runs, so its id and item id are the
     * values at that moment.
     */
    CommentSendTask(CommentSender owner, ItemComment comment, boolean cancel) {
        this.owner = owner;
        this.comment = comment;
        this.cancel = cancel;
    }

    @Override
    public Object call() throws Exception {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 20849, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 20849, new Class[0], Object.class);
        }
        // The short video the comment belongs to is sent as group and item id.
        return CommentApi.diggComment(String.valueOf(comment.getIdValue()), String.valueOf(comment.getItemId()), cancel);
    }
}
