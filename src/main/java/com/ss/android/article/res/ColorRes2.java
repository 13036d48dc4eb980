/*
 * Re-exports color ids of the base module under this package as public static final int fields,
 * with no methods and no other state. Each value is set when the class initializes. Removing or
 * renaming one of these colors in the base module breaks compilation here until the matching field
 * is changed.
 */
package com.ss.android.article.res;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ColorRes2 {
    /**
     * The fields are kept in alphabetical order by name, so new ones go in their place in that
     * order.
     */
    public static final int bottom_author_text = com.ss.android.article.base.R.color.bottom_author_text;
    public static final int bottom_source_text = com.ss.android.article.base.R.color.bottom_source_text;
    public static final int comment_content_text = com.ss.android.article.base.R.color.comment_content_text;
    public static final int comment_default_text = com.ss.android.article.base.R.color.comment_default_text;
    public static final int comment_name_text = com.ss.android.article.base.R.color.comment_name_text;
    public static final int comment_user_text = com.ss.android.article.base.R.color.comment_user_text;
    public static final int cover_info_bg = com.ss.android.article.base.R.color.cover_info_bg;
    public static final int cover_title_text = com.ss.android.article.base.R.color.cover_title_text;
    public static final int cover_title_text_large = com.ss.android.article.base.R.color.cover_title_text_large;
    public static final int divider_bg = com.ss.android.article.base.R.color.divider_bg;
    public static final int divider_shadow_bg = com.ss.android.article.base.R.color.divider_shadow_bg;
    public static final int divider_shadow_image = com.ss.android.article.base.R.color.divider_shadow_image;
    /**
     * Each name matches its R field one to one, so either class gives the same id for a name.
     */
    public static final int divider_thick_bg = com.ss.android.article.base.R.color.divider_thick_bg;
}
