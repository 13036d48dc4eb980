package com.ss.android.resource.base;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ResDimen {
    public static final int contentMargin = com.ss.android.article.base.R.dimen.content_margin;
    public static final int count_icon_right_margin = com.ss.android.article.base.R.dimen.count_icon_right_margin;
    public static final int imagePadding = com.ss.android.article.base.R.dimen.image_padding;
    public static final int imageSpacing = com.ss.android.article.base.R.dimen.image_spacing;
    public static final int related_header_height = com.ss.android.article.base.R.dimen.related_header_height;
    public static final int related_header_offset = com.ss.android.article.base.R.dimen.related_header_offset;
}
