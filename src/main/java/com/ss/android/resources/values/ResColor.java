package com.ss.android.resources.values;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ResColor {
    public static final int detailBackground = com.ss.android.article.base.R.color.detail_background;
    public static final int divider = com.ss.android.article.base.R.color.divider;
}
