/*
 * Carries one comment action's identity and the server's reply values to a Handler receiver; the
 * -1 defaults on the four counts mean that value was never read from a reply.
 */
package com.ss.android.comment;

import com.ss.android.comment.data.CommentItem;

import java.lang.ref.WeakReference;

public class CommentActionState {
    public final String action;
    public final long commentId;
    public final WeakReference<CommentItem> commentRef;
    public boolean success;
    public String actionExist;
    public int diggCount = -1;
    public int buryCount = -1;
    public int userDigg = -1;
    public int userBury = -1;
    public int errorCode;

    CommentActionState(String action, long commentId, WeakReference<CommentItem> commentRef) {
        this.action = action;
        this.commentId = commentId;
        this.commentRef = commentRef;
    }
}
