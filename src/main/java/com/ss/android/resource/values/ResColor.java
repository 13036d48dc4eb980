package com.ss.android.resource.values;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ResColor {
    public static final int imageBackground = com.ss.android.article.base.R.color.image_background;
    public static final int titleHighlight = com.ss.android.article.base.R.color.title_highlight;
    public static final int titleRead = com.ss.android.article.base.R.color.title_read;
    public static final int titleUnread = com.ss.android.article.base.R.color.title_unread;
}
