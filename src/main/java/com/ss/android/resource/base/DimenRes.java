package com.ss.android.resource.base;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class DimenRes {
    public static final int infoBottomMargin = com.ss.android.article.base.R.dimen.info_bottom_margin;
    public static final int infoTopMargin = com.ss.android.article.base.R.dimen.info_top_margin;
    public static final int largeImageBottomMargin = com.ss.android.article.base.R.dimen.large_image_bottom_margin;
}
