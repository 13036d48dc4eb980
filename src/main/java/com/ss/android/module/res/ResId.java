package com.ss.android.module.res;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ResId {
    public static final int adButton = com.ss.android.article.base.R.id.ad_button;
    public static final int adContainer = com.ss.android.article.base.R.id.ad_container;
    public static final int adDesc = com.ss.android.article.base.R.id.ad_desc;
    public static final int adIcon = com.ss.android.article.base.R.id.ad_icon;
    public static final int adIconText = com.ss.android.article.base.R.id.ad_icon_text;
    public static final int adTitle = com.ss.android.article.base.R.id.ad_title;
}
