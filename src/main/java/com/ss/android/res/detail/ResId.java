package com.ss.android.res.detail;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ResId {
    public static final int ad_button = com.ss.android.article.base.R.id.ad_button;
    public static final int ad_description = com.ss.android.article.base.R.id.ad_description;
    public static final int ad_image = com.ss.android.article.base.R.id.ad_image;
    public static final int ad_source = com.ss.android.article.base.R.id.ad_source;
    public static final int ad_title = com.ss.android.article.base.R.id.ad_title;
    public static final int related_content = com.ss.android.article.base.R.id.related_content;
    public static final int related_image = com.ss.android.article.base.R.id.related_image;
    public static final int related_source = com.ss.android.article.base.R.id.related_source;
    public static final int related_title = com.ss.android.article.base.R.id.related_title;
}
