package com.ss.android.topic.entity;

import java.io.Serializable;

/**
 * Page of the users who dugg a post (IPostDetailApi.diggUser); err_no and err_tips carry the server result.
 */
public class DiggUserResponseEntity implements Serializable {
    public int err_no;
    public String err_tips;
}
