package com.ss.android.ugc.detail.res;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class StyleableRes {
    public static final int[] EmptyDataStatusIndicatorLayout = com.ss.android.article.base.R.styleable.EmptyDataStatusIndicatorLayout;
    public static final int EmptyDataStatusIndicatorLayout_layout = com.ss.android.article.base.R.styleable.EmptyDataStatusIndicatorLayout_layout;
}
