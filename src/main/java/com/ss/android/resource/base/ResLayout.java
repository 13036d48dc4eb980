/*
 * Holds int layout ids from R.layout. Callers pass them to layout inflation, which builds the view
 * tree that the R.id constants in this package look into. Most fields keep the resource name.
 */
package com.ss.android.resource.base;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ResLayout {
    public static final int ad_group_picture_layout_new_style = com.ss.android.article.base.R.layout.ad_group_picture_layout_new_style;
    public static final int detail_group_ad_item = com.ss.android.article.base.R.layout.detail_group_ad_item;
    public static final int detail_tool_bar = com.ss.android.article.base.R.layout.detail_tool_bar;
    public static final int picture_detail_ad_item = com.ss.android.article.base.R.layout.picture_detail_ad_item;
    public static final int picture_detail_item = com.ss.android.article.base.R.layout.picture_detail_item;
    public static final int picture_detail_layout = com.ss.android.article.base.R.layout.picture_detail_layout;
    public static final int picture_detail_related_grid = com.ss.android.article.base.R.layout.picture_detail_related_grid;
    /**
     * Uses a camelCase name for the related_article_item layout.
     */
    public static final int relatedArticleItem = com.ss.android.article.base.R.layout.related_article_item;
    public static final int related_news_title_for_aikan = com.ss.android.article.base.R.layout.related_news_title_for_aikan;
    /**
     * Uses a camelCase name for the serial_catalog_view layout.
     */
    public static final int serialCatalogView = com.ss.android.article.base.R.layout.serial_catalog_view;
}
