package com.ss.android.article.base.feature.detail.presenter;

import com.ss.android.comment.data.CommentItem;

/**
 * Notified when a digest item is added to or removed from a comment list.
 */
public interface CommentListener {
    void onItemAdded(CommentItem digestItem);

    void onItemRemoved(CommentItem digestItem);
}
