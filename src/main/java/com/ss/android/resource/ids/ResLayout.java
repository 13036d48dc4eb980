package com.ss.android.resource.ids;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ResLayout {
    public static final int article_detail = com.ss.android.article.base.R.layout.article_detail;
    public static final int article_detail_related = com.ss.android.article.base.R.layout.article_detail_related;
    public static final int commentAdItem = com.ss.android.article.base.R.layout.comment_ad_item;
    public static final int video_detail = com.ss.android.article.base.R.layout.video_detail;
    public static final int video_detail_related = com.ss.android.article.base.R.layout.video_detail_related;
}
