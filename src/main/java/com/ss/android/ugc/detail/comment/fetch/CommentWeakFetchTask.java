/*
 * Deletes one comment on a background thread for CommentWeakFetcher and returns that same comment
 * so the handler can report it.
 */
package com.ss.android.ugc.detail.comment.fetch;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ugc.detail.comment.api.CommentApi;
import com.ss.android.ugc.detail.comment.model.ItemComment;

import java.util.concurrent.Callable;

public class CommentWeakFetchTask implements Callable {

    public static ChangeQuickRedirect changeQuickRedirect;

    final CommentWeakFetcher owner;

    /**
     * Never null here, because CommentWeakFetcher.load skips null comments.
     */
    final ItemComment comment;

    CommentWeakFetchTask(CommentWeakFetcher owner, ItemComment comment) {
        this.owner = owner;
        this.comment = comment;
    }

    @Override
    public Object call() throws Exception {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 20873, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 20873, new Class[0], Object.class);
        }
        // The delete response is not checked; only an exception from the request makes the task
        // fail instead of returning the comment.
        CommentApi.deleteComment(String.valueOf(comment.getIdValue()));
        return comment;
    }
}
