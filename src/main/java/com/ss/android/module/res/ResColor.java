package com.ss.android.module.res;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ResColor {
    public static final int adIconTextColor = com.ss.android.article.base.R.color.ad_icon_text_color;
}
