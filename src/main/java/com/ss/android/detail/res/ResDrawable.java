package com.ss.android.detail.res;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ResDrawable {
    public static final int ad_bottom_bar_bg = com.ss.android.article.base.R.drawable.ad_bottom_bar_bg;
    public static final int ad_bottom_bar_bg_alt = com.ss.android.article.base.R.drawable.ad_bottom_bar_bg_alt;
    public static final int ad_card_bg = com.ss.android.article.base.R.drawable.ad_card_bg;
    public static final int img_concern_v_mark_black = com.ss.android.article.base.R.drawable.img_concern_v_mark_black;
}
