package com.ss.android.res.detail;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ResLayout {
    public static final int ad_card = com.ss.android.article.base.R.layout.ad_card;
    public static final int ad_card_other = com.ss.android.article.base.R.layout.ad_card_other;
    public static final int related_article_card = com.ss.android.article.base.R.layout.related_article_card;
}
