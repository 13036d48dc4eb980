package com.ss.android.res.detail;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ResDrawable {
    public static final int ad_button_icon = com.ss.android.article.base.R.drawable.ad_button_icon;
    public static final int ad_button_icon_themed = com.ss.android.article.base.R.drawable.ad_button_icon_themed;
    public static final int ad_other_card_bg = com.ss.android.article.base.R.drawable.ad_other_card_bg;
    public static final int card_bg = com.ss.android.article.base.R.drawable.card_bg;
    public static final int card_source_bg = com.ss.android.article.base.R.drawable.card_source_bg;
}
