package com.ss.android.article.base.feature.detail.presenter;

import com.ss.android.comment.data.model.DigestItem;

/**
 * Notified when a digest item is added to or removed from a comment list.
 */
public interface CommentListener {
    void onItemAdded(DigestItem digestItem);

    void onItemRemoved(DigestItem digestItem);
}
