/*
 * Collects color resource ids from the base module's R class under short names, so this package's
 * code can style text, backgrounds and rating stars. Every field reads an R.color entry.
 */
package com.ss.android.resource.ids;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ResColor {
    /**
     * The value is a color resource id, not an ARGB color. It must go through a lookup such as
     * ContextCompat.getColor before reaching setTextColor, which would otherwise treat the id's
     * bits as a color.
     */
    public static final int actionActiveText = com.ss.android.article.base.R.color.action_active_text;
    public static final int actionIdleText = com.ss.android.article.base.R.color.action_idle_text;
    public static final int actionPausedText = com.ss.android.article.base.R.color.action_paused_text;
    public static final int actionProgressText = com.ss.android.article.base.R.color.action_progress_text;
    public static final int appAdBackground = com.ss.android.article.base.R.color.app_ad_background;
    public static final int appNameText = com.ss.android.article.base.R.color.app_name_text;
    public static final int dividerColor = com.ss.android.article.base.R.color.divider_color;
    public static final int downloadInfoText = com.ss.android.article.base.R.color.download_info_text;
    public static final int ratingStarEmpty = com.ss.android.article.base.R.color.rating_star_empty;
    public static final int ratingStarFilled = com.ss.android.article.base.R.color.rating_star_filled;
    public static final int scoreText = com.ss.android.article.base.R.color.score_text;
    public static final int textButton = com.ss.android.article.base.R.color.text_button;
    public static final int textPrimary = com.ss.android.article.base.R.color.text_primary;
    public static final int textSecondary = com.ss.android.article.base.R.color.text_secondary;
    public static final int textUserName = com.ss.android.article.base.R.color.text_user_name;
}
