/*
 * Re-exports dimension ids of the base module under this package as public static final int
 * fields, with no methods and no other state. Only the ids are held here; pixel sizes come from
 * resolving them against the current Resources. Removing or renaming one of these dimensions in
 * the base module breaks compilation here until the matching field is changed.
 */
package com.ss.android.article.res;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class DimenRes {
    /**
     * The fields are kept in alphabetical order by name, so new ones go in their place in that
     * order.
     */
    public static final int comment_layout_margin_bottom = com.ss.android.article.base.R.dimen.comment_layout_margin_bottom;
    public static final int comment_padding = com.ss.android.article.base.R.dimen.comment_padding;
    public static final int comment_padding_bottom = com.ss.android.article.base.R.dimen.comment_padding_bottom;
    public static final int divider_margin_top = com.ss.android.article.base.R.dimen.divider_margin_top;
    public static final int info_layout_default_margin_top = com.ss.android.article.base.R.dimen.info_layout_default_margin_top;
    public static final int info_layout_margin_bottom = com.ss.android.article.base.R.dimen.info_layout_margin_bottom;
    /**
     * The _large name is a separate resource from info_layout_margin_bottom, so each holds its own
     * id and can be changed alone.
     */
    public static final int info_layout_margin_bottom_large = com.ss.android.article.base.R.dimen.info_layout_margin_bottom_large;
    public static final int info_layout_margin_top = com.ss.android.article.base.R.dimen.info_layout_margin_top;
    public static final int item_padding_horizontal = com.ss.android.article.base.R.dimen.item_padding_horizontal;
    public static final int title_default_margin_top = com.ss.android.article.base.R.dimen.title_default_margin_top;
    public static final int title_margin_top = com.ss.android.article.base.R.dimen.title_margin_top;
    public static final int video_bar_padding_bottom = com.ss.android.article.base.R.dimen.video_bar_padding_bottom;
    /**
     * As with the info_layout pair, the _large variant is a separate resource with its own id.
     */
    public static final int video_bar_padding_bottom_large = com.ss.android.article.base.R.dimen.video_bar_padding_bottom_large;
    public static final int video_comment_padding_bottom = com.ss.android.article.base.R.dimen.video_comment_padding_bottom;
    public static final int video_container_margin_top = com.ss.android.article.base.R.dimen.video_container_margin_top;
}
