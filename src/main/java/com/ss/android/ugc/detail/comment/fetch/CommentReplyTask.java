/*
 * Posts a reply on a background thread for CommentReplyLoader and attaches replyText to the parsed
 * result as extra text.
 */
package com.ss.android.ugc.detail.comment.fetch;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ugc.detail.comment.api.CommentApi;
import com.ss.android.ugc.detail.comment.model.ItemComment;

import java.util.concurrent.Callable;

public class CommentReplyTask implements Callable {

    public static ChangeQuickRedirect changeQuickRedirect;

    final CommentReplyLoader owner;

    final String text;

    final long replyId;

    final String replyText;

    CommentReplyTask(CommentReplyLoader owner, String text, long replyId, String replyText) {
        this.owner = owner;
        this.text = text;
        this.replyId = replyId;
        this.replyText = replyText;
    }

    @Override
    public Object call() throws Exception {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 20859, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 20859, new Class[0], Object.class);
        }
        // String.valueOf of a long is never empty, so reply_to_comment_id is always sent, even for
        // 0; groupId is read from the owner here, at run time.
        ItemComment comment = CommentApi.postComment(String.valueOf(owner.groupId), text, String.valueOf(replyId));
        // A null result from an empty or unparseable response is returned as is, without extra
        // text.
        if (comment != null) {
            comment.setExtraText(replyText);
        }
        return comment;
    }
}
