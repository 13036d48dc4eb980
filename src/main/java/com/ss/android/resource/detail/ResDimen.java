package com.ss.android.resource.detail;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ResDimen {
    public static final int image_horizontal_margin = com.ss.android.article.base.R.dimen.image_horizontal_margin;
    public static final int image_max_width = com.ss.android.article.base.R.dimen.image_max_width;
    public static final int image_min_width = com.ss.android.article.base.R.dimen.image_min_width;
}
