package com.ss.android.resource.base;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class IdRes {
    public static final int feedBackgroundImage = com.ss.android.article.base.R.id.feed_background_image;
    public static final int imageInfoTag = com.ss.android.article.base.R.id.image_info_tag;
    public static final int sourceLabelDivider = com.ss.android.article.base.R.id.source_label_divider;
    public static final int sourceLabelIcon = com.ss.android.article.base.R.id.source_label_icon;
    public static final int sourceLabelTitle = com.ss.android.article.base.R.id.source_label_title;
}
