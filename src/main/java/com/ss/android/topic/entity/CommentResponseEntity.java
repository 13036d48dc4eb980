package com.ss.android.topic.entity;

import java.io.Serializable;

/**
 * Answer of posting a comment on a post (IPostDetailApi.comment); err_no and err_tips carry the server result.
 */
public class CommentResponseEntity implements Serializable {
    public int err_no;
    public String err_tips;
}
