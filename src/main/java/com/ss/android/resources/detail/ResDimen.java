package com.ss.android.resources.detail;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ResDimen {
    public static final int banner_height = com.ss.android.article.base.R.dimen.banner_height;
    public static final int banner_margin_bottom = com.ss.android.article.base.R.dimen.banner_margin_bottom;
    public static final int banner_margin_top = com.ss.android.article.base.R.dimen.banner_margin_top;
    public static final int titleCoverPadding = com.ss.android.article.base.R.dimen.title_cover_padding;
    public static final int title_margin_bottom = com.ss.android.article.base.R.dimen.title_margin_bottom;
}
