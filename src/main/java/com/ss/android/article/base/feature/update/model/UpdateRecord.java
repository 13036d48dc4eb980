/*
 * Plain record tying an update item or comment to tags, ordering and flags. The comment
 * constructor fixes kind to 1 and copies the user's id and name and the comment's id into flat
 * fields, while the other constructor sets only kind; dirty starts false in both.
 */
package com.ss.android.article.base.feature.update.model;

public class UpdateRecord {
    public String tag;
    public int kind;
    public long serial;
    public boolean flag;
    public long commentId;
    public long userId;
    public long commentKey;
    public String label;
    public int sort;
    public UpdateItem item;
    public String userName;
    public Comment comment;
    public int position;
    public boolean dirty;

    public UpdateRecord(int kind) {
        this.dirty = false;
        this.kind = kind;
    }

    public UpdateRecord(long commentId, UserProfile user, Comment comment, String label, int sort) {
        this.dirty = false;
        this.kind = 1;
        this.commentId = commentId;
        this.label = label;
        // With a null user, userId stays 0 and userName null; a null comment leaves commentKey 0.
        if (user != null) {
            this.userId = user.userId;
            this.userName = user.userName;
        }
        if (comment != null) {
            this.commentKey = comment.id;
        }
        this.sort = sort;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setSerial(long serial) {
        this.serial = serial;
    }
}
