/*
 * Declares a callback that receives a CommentWrapper through onComment.
 */
package com.ss.android.ugc.detail.detail.event;

import com.ss.android.ugc.detail.comment.wrapper.CommentWrapper;

public interface CommentCallback {
    void onComment(CommentWrapper commentWrapper);
}
