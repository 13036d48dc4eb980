/*
 * Serializable response with an error number and tip, plus a comment count and the comment list
 * entity.
 */
package com.ss.android.topic.entity;

import com.ss.android.article.common.entity.CommentListEntity;

import java.io.Serializable;

public class PostDetailCommentResponseEntity implements Serializable {

    public int err_no;
    public String err_tips;

    public int comment_number;
    public CommentListEntity comments;

}
