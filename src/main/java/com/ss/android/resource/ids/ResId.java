/*
 * Gathers view ids from the base module's R class under short names, for finding views inside
 * layouts this package inflates. An id only matches a view whose layout XML declares the same
 * android:id, and several layouts may declare the same id.
 */
package com.ss.android.resource.ids;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ResId {
    /**
     * findViewById searches the hierarchy below the view it is called on. It returns null when no
     * view there carries this id, so a caller that inflates a different layout gets null rather
     * than an exception.
     */
    public static final int actionButton = com.ss.android.article.base.R.id.action_button;
    public static final int adButton = com.ss.android.article.base.R.id.ad_button;
    public static final int adContainer = com.ss.android.article.base.R.id.ad_container;
    public static final int adImage = com.ss.android.article.base.R.id.ad_image;
    public static final int adTitle = com.ss.android.article.base.R.id.ad_title;
    public static final int appDesc = com.ss.android.article.base.R.id.app_desc;
    public static final int appIcon = com.ss.android.article.base.R.id.app_icon;
    public static final int appInfoLayout = com.ss.android.article.base.R.id.app_info_layout;
    public static final int appName = com.ss.android.article.base.R.id.app_name;
    public static final int avatar = com.ss.android.article.base.R.id.avatar;
    public static final int backgroundView = com.ss.android.article.base.R.id.background_view;
    public static final int content = com.ss.android.article.base.R.id.content;
    public static final int divider = com.ss.android.article.base.R.id.divider;
    public static final int extraInfo = com.ss.android.article.base.R.id.extra_info;
    public static final int infoContainer = com.ss.android.article.base.R.id.info_container;
    public static final int infoText = com.ss.android.article.base.R.id.info_text;
    public static final int moreCount = com.ss.android.article.base.R.id.more_count;
    public static final int progressBar = com.ss.android.article.base.R.id.progress_bar;
    public static final int progressContainer = com.ss.android.article.base.R.id.progress_container;
    public static final int progressText = com.ss.android.article.base.R.id.progress_text;
    public static final int ratingBar = com.ss.android.article.base.R.id.rating_bar;
    /**
     * The snake_case fields sit beside camelCase ones in the same class. The spelling changes
     * nothing, since every field is just the int copied from an R.id entry.
     */
    public static final int related_list = com.ss.android.article.base.R.id.related_list;
    public static final int related_mask = com.ss.android.article.base.R.id.related_mask;
    public static final int related_swipe_layout = com.ss.android.article.base.R.id.related_swipe_layout;
    public static final int related_title = com.ss.android.article.base.R.id.related_title;
    public static final int scoreText = com.ss.android.article.base.R.id.score_text;
    public static final int thumbContainer = com.ss.android.article.base.R.id.thumb_container;
    public static final int thumbGrid = com.ss.android.article.base.R.id.thumb_grid;
    /**
     * The same R.id.title value is also exposed as title in com.ss.android.resources.detail.ResId,
     * so either constant finds the same view.
     */
    public static final int title = com.ss.android.article.base.R.id.title;
    public static final int userName = com.ss.android.article.base.R.id.user_name;
}
