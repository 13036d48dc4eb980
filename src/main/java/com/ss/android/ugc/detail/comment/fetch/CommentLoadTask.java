/*
 * Posts a new top-level comment on a background thread for CommentLoader and returns the parsed
 * comment or null.
 */
package com.ss.android.ugc.detail.comment.fetch;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ugc.detail.comment.api.CommentApi;

import java.util.concurrent.Callable;

public class CommentLoadTask implements Callable {

    public static ChangeQuickRedirect changeQuickRedirect;

    final CommentLoader owner;

    /**
     * Kept as a long and turned into text only when the request is built.
     */
    final long groupId;

    final String text;

    CommentLoadTask(CommentLoader owner, long groupId, String text) {
        this.owner = owner;
        this.groupId = groupId;
        this.text = text;
    }

    @Override
    public Object call() throws Exception {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 20856, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 20856, new Class[0], Object.class);
        }
        // Passing null as the reply id leaves reply_to_comment_id out, so the post is not a reply.
        return CommentApi.postComment(String.valueOf(groupId), text, null);
    }
}
