/*
 * Receives the result of a comment deletion run by CommentWeakFetcher.
 */
package com.ss.android.ugc.detail.comment.fetch;

import com.ss.android.ugc.detail.comment.model.ItemComment;

public interface CommentFetchCallback {

    void onSuccess(ItemComment comment);

    void onError(Exception e);
}
