package com.ss.android.res.detail;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ResColor {
    public static final int ad_button_text = com.ss.android.article.base.R.color.ad_button_text;
    public static final int ad_other_bg_color = com.ss.android.article.base.R.color.ad_other_bg_color;
    public static final int ad_source_text = com.ss.android.article.base.R.color.ad_source_text;
    public static final int ad_title_text = com.ss.android.article.base.R.color.ad_title_text;
    public static final int card_content_text = com.ss.android.article.base.R.color.card_content_text;
    public static final int card_source_text = com.ss.android.article.base.R.color.card_source_text;
    public static final int card_title_text = com.ss.android.article.base.R.color.card_title_text;
}
