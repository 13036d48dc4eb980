package com.ss.android.detail.res;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ResDimen {
    public static final int ad_card_horizontal_margin = com.ss.android.article.base.R.dimen.ad_card_horizontal_margin;
    public static final int badgeSpacing = com.ss.android.article.base.R.dimen.badge_spacing;
    public static final int replyTopMargin = com.ss.android.article.base.R.dimen.reply_top_margin;
}
