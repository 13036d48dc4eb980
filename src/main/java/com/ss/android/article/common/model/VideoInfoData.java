package com.ss.android.article.common.model;

/**
 * Text of the info bar under a video cell, such as the formatted play count.
 */
public class VideoInfoData {
    public String countText;
}
