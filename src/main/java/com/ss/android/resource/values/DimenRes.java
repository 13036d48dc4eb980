package com.ss.android.resource.values;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class DimenRes {
    public static final int feedInfoTopMargin = com.ss.android.article.base.R.dimen.feed_info_top_margin;
}
