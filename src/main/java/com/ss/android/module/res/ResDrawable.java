package com.ss.android.module.res;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ResDrawable {
    public static final int adIconBackground = com.ss.android.article.base.R.drawable.ad_icon_background;
}
