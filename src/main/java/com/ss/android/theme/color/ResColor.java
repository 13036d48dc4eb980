package com.ss.android.theme.color;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ResColor {
    public static final int detail_background = com.ss.android.article.base.R.color.detail_background;
}
