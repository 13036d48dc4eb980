package com.ss.android.article.base.feature.detail.presenter;

import com.ss.android.comment.data.CommentItem;

/**
 * Notified when a digest item is added to or removed from a comment list, and of the taps on a
 * comment row that CommentListAdapter hands to its host.
 */
public interface CommentListener {
    void onItemAdded(CommentItem digestItem);

    void onItemRemoved(CommentItem digestItem);

    /** A comment row of the list was tapped (not the reader's own; see onDelete). */
    void onCommentClick(CommentItem comment);

    /** The reader tapped their own comment, or its delete action: the host confirms and deletes. */
    default void onDelete(CommentItem comment) {
        onCommentClick(comment);
    }
}
