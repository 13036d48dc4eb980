/*
 * Receives CommentLoader's outcome: the posted comment, possibly null, or the error.
 */
package com.ss.android.ugc.detail.comment.fetch;

import com.ss.android.ugc.detail.comment.model.ItemComment;

public interface CommentLoaderCallback {

    void onSuccess2(ItemComment comment);

    void onError2(Exception e);
}
