/*
 * Collects drawable resource ids from the base module's R class under short names for this
 * package's code. Every field reads an R.drawable entry, so each value suits lookups such as
 * setImageResource or setBackgroundResource.
 */
package com.ss.android.resources.detail;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class DetailStringIds {
    public static final int action_arrow = com.ss.android.article.base.R.drawable.action_arrow;
    public static final int action_arrow_done = com.ss.android.article.base.R.drawable.action_arrow_done;
    public static final int ad_action_icon = com.ss.android.article.base.R.drawable.ad_action_icon;
    public static final int ad_button_background = com.ss.android.article.base.R.drawable.ad_button_background;
    public static final int ad_close_icon = com.ss.android.article.base.R.drawable.ad_close_icon;
    /**
     * buttonBackground copies R.drawable.button_background, the same entry that
     * ResDrawable.buttonBackground in com.ss.android.resource.ids reads, so both constants hold
     * one id.
     */
    public static final int buttonBackground = com.ss.android.article.base.R.drawable.button_background;
    public static final int buttonIcon = com.ss.android.article.base.R.drawable.button_icon;
    public static final int comment_count_icon = com.ss.android.article.base.R.drawable.comment_count_icon;
    public static final int expand_arrow = com.ss.android.article.base.R.drawable.expand_arrow;
    /**
     * A drawable id is resolved per configuration at lookup time, so the same int can yield
     * different images under other densities or night mode.
     */
    public static final int progress_drawable = com.ss.android.article.base.R.drawable.progress_drawable;
    public static final int subscribe_button_icon = com.ss.android.article.base.R.drawable.subscribe_button_icon;
    public static final int toast_done_icon = com.ss.android.article.base.R.drawable.toast_done_icon;
    public static final int toast_info_icon = com.ss.android.article.base.R.drawable.toast_info_icon;
    public static final int verified_badge = com.ss.android.article.base.R.drawable.verified_badge;
}
