package com.ss.android.res.values;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class DimenRes {
    public static final int sourceIconHeight = com.ss.android.article.base.R.dimen.source_icon_height;
    public static final int sourceIconMaxWidth = com.ss.android.article.base.R.dimen.source_icon_max_width;
}
