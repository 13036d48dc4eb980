package com.ss.android.detail.res;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ResLayout {
    public static final int ad_card_view = com.ss.android.article.base.R.layout.ad_card_view;
    public static final int detail_title_bar = com.ss.android.article.base.R.layout.detail_title_bar;
    public static final int title_bar_popup = com.ss.android.article.base.R.layout.title_bar_popup;
}
