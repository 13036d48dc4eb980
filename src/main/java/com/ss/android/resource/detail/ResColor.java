package com.ss.android.resource.detail;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ResColor {
    public static final int detail_background = com.ss.android.article.base.R.color.detail_background;
    public static final int dividerColor = com.ss.android.article.base.R.color.divider_color;
    public static final int hintBackground = com.ss.android.article.base.R.color.hint_background;
    public static final int hintTextColor = com.ss.android.article.base.R.color.hint_text_color;
    public static final int infoTextColor = com.ss.android.article.base.R.color.info_text_color;
}
