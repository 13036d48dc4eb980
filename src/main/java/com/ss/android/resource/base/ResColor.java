/*
 * Holds int color ids from R.color. Most fields keep the resource's snake_case name, but the
 * serialCatalog fields use camelCase forms. Each int names a color or color state list. Resolving
 * it to a color value is left to callers and the Android Resources APIs.
 */
package com.ss.android.resource.base;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ResColor {
    public static final int ad_shift_text_1 = com.ss.android.article.base.R.color.ad_shift_text_1;
    public static final int detail_ad_background = com.ss.android.article.base.R.color.detail_ad_background;
    public static final int detail_bottombar_menu_background = com.ss.android.article.base.R.color.detail_bottombar_menu_background;
    /**
     * Shares its name with a field in DetailStringIds, but this one reads R.color. Passing it
     * where a drawable id is expected looks up a different resource type.
     */
    public static final int detail_pic_gallery_bottombar_diggnum_selector = com.ss.android.article.base.R.color.detail_pic_gallery_bottombar_diggnum_selector;
    public static final int detail_text = com.ss.android.article.base.R.color.detail_text;
    public static final int detail_text_theme = com.ss.android.article.base.R.color.detail_text_theme;
    public static final int digg_count_text_color = com.ss.android.article.base.R.color.digg_count_text_color;
    public static final int download_text_color = com.ss.android.article.base.R.color.download_text_color;
    public static final int gray_summary_author = com.ss.android.article.base.R.color.gray_summary_author;
    /**
     * progress_base_color and progress_reached_color are two separate ids; this class only exposes
     * them and does not pair them.
     */
    public static final int progress_base_color = com.ss.android.article.base.R.color.progress_base_color;
    public static final int progress_reached_color = com.ss.android.article.base.R.color.progress_reached_color;
    /**
     * The three serialCatalog fields map camelCase names to serial_catalog_background,
     * serial_catalog_divider and serial_catalog_text.
     */
    public static final int serialCatalogBackground = com.ss.android.article.base.R.color.serial_catalog_background;
    public static final int serialCatalogDivider = com.ss.android.article.base.R.color.serial_catalog_divider;
    public static final int serialCatalogText = com.ss.android.article.base.R.color.serial_catalog_text;
    /**
     * These fields copy the resource names exactly as they stand. A rename in the color resources
     * must be mirrored here, or the class stops compiling.
     */
    public static final int ssxinmian8_white = com.ss.android.article.base.R.color.ssxinmian8_white;
    public static final int ssxinzi1 = com.ss.android.article.base.R.color.ssxinzi1;
    public static final int ssxinzi2 = com.ss.android.article.base.R.color.ssxinzi2;
    public static final int ssxinzi3 = com.ss.android.article.base.R.color.ssxinzi3;
    public static final int ssxinzi9 = com.ss.android.article.base.R.color.ssxinzi9;
    public static final int write_comment_text_color = com.ss.android.article.base.R.color.write_comment_text_color;
}
