/*
 * Serializable response with an error number, an error tip and a content string.
 */
package com.ss.android.topic.entity;

import java.io.Serializable;

public class PostDetailContentResponseEntity implements Serializable{

    public int err_no;
    public String err_tips;
    public String content;

}
