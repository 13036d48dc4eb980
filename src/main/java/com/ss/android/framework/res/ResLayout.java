package com.ss.android.framework.res;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ResLayout {
    public static final int album_item = com.ss.android.article.base.R.layout.album_item;
    public static final int related_video_item = com.ss.android.article.base.R.layout.related_video_item;
}
