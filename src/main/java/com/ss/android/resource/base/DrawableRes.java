package com.ss.android.resource.base;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class DrawableRes {
    public static final int feedBackground = com.ss.android.article.base.R.drawable.feed_background;
    public static final int sourceLabelIcon = com.ss.android.article.base.R.drawable.source_label_icon;
    public static final int sourceLabelSpanIcon = com.ss.android.article.base.R.drawable.source_label_span_icon;
}
