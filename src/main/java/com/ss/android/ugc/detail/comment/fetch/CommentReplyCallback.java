/*
 * Receives CommentReplyLoader's outcome: the posted reply, possibly null, or the error.
 */
package com.ss.android.ugc.detail.comment.fetch;

import com.ss.android.ugc.detail.comment.model.ItemComment;

public interface CommentReplyCallback {

    void onSuccess(ItemComment comment);

    void onError(Exception e);
}
