/*
 * Plain container with public fields for a share URL, a title, a text and an image URL.
 */
package com.ss.android.article.common.model;

public class ShareContent {

    public String shareUrl;
    public String title;
    public String content;

    public String imageUrl;
}
