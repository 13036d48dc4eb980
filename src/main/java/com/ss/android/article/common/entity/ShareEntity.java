package com.ss.android.article.common.entity;

/**
 * Share content as sent by the server.
 */
public class ShareEntity {
    public String title;
    public String content;
    public String image_url;
    public String share_url;
}
