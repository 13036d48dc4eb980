/*
 * Re-exports drawable ids of the base module under this package as public static final int fields,
 * with no methods and no other state. Each value is set when the class initializes. Removing or
 * renaming one of these drawables in the base module breaks compilation here until the matching
 * field is changed.
 */
package com.ss.android.article.res;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class DrawableRes2 {
    public static final int ad_label_icon = com.ss.android.article.base.R.drawable.ad_label_icon;
    /**
     * bury_normal and bury_pressed are two separate resources, so they hold two different ids.
     */
    public static final int bury_normal = com.ss.android.article.base.R.drawable.bury_normal;
    public static final int bury_pressed = com.ss.android.article.base.R.drawable.bury_pressed;
    public static final int live_icon = com.ss.android.article.base.R.drawable.live_icon;
    public static final int live_play_icon = com.ss.android.article.base.R.drawable.live_play_icon;
    public static final int share_icon_large = com.ss.android.article.base.R.drawable.share_icon_large;
    public static final int share_icon_small = com.ss.android.article.base.R.drawable.share_icon_small;
    /**
     * ShareResources.drawable.toast_icon copies the same R field, so both fields hold one and the
     * same id.
     */
    public static final int toast_icon = com.ss.android.article.base.R.drawable.toast_icon;
    public static final int verified_icon = com.ss.android.article.base.R.drawable.verified_icon;
    public static final int video_comment_bg = com.ss.android.article.base.R.drawable.video_comment_bg;
    public static final int video_duration_bg = com.ss.android.article.base.R.drawable.video_duration_bg;
    public static final int video_label_bg = com.ss.android.article.base.R.drawable.video_label_bg;
    public static final int video_label_icon = com.ss.android.article.base.R.drawable.video_label_icon;
    /**
     * The fields are kept in alphabetical order by name, so new ones go in their place in that
     * order.
     */
    public static final int video_play_icon = com.ss.android.article.base.R.drawable.video_play_icon;
}
