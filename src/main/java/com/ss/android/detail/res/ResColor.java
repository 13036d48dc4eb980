/*
 * Holds color resource ids for the detail screens as int constants, each copied from the matching
 * field of com.ss.android.article.base.R.color; pass them to color lookups, not string or drawable
 * ones.
 */
package com.ss.android.detail.res;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ResColor {
    public static final int ad_app_name_text = com.ss.android.article.base.R.color.ad_app_name_text;
    public static final int ad_title_text = com.ss.android.article.base.R.color.ad_title_text;
    /**
     * allRepliesText, diggText, diggTextSelected and replyText are camelCase aliases of
     * all_replies_text, digg_text, digg_text_selected and reply_text.
     */
    public static final int allRepliesText = com.ss.android.article.base.R.color.all_replies_text;
    public static final int diggText = com.ss.android.article.base.R.color.digg_text;
    public static final int diggTextSelected = com.ss.android.article.base.R.color.digg_text_selected;
    /**
     * divider is a color here; ResId.divider with the same name is a view id.
     */
    public static final int divider = com.ss.android.article.base.R.color.divider;
    public static final int follow_question_text = com.ss.android.article.base.R.color.follow_question_text;
    public static final int info_title_text = com.ss.android.article.base.R.color.info_title_text;
    public static final int pgc_avatar_border = com.ss.android.article.base.R.color.pgc_avatar_border;
    public static final int pgc_name_text = com.ss.android.article.base.R.color.pgc_name_text;
    /**
     * picture_background and picture_background_dark are two separate colors.
     */
    public static final int picture_background = com.ss.android.article.base.R.color.picture_background;
    public static final int picture_background_dark = com.ss.android.article.base.R.color.picture_background_dark;
    public static final int replyText = com.ss.android.article.base.R.color.reply_text;
    public static final int top_share_label_text = com.ss.android.article.base.R.color.top_share_label_text;
}
