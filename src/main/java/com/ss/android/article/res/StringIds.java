/*
 * Re-exports string ids of the base module under this package as public static final int fields,
 * with no methods and no other state. Each value is set when the class initializes. The ids are
 * only handles; the text itself comes from resolving them against the current Resources, so it
 * follows the device locale. Removing or renaming one of these strings in the base module breaks
 * compilation here until the matching field is changed.
 */
package com.ss.android.article.res;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class StringIds {
    /**
     * The fields are kept in alphabetical order by name, so new ones go in their place in that
     * order.
     */
    public static final int already_bury = com.ss.android.article.base.R.string.already_bury;
    public static final int already_digg = com.ss.android.article.base.R.string.already_digg;
    public static final int comment_action_suffix = com.ss.android.article.base.R.string.comment_action_suffix;
    public static final int comment_count_suffix = com.ss.android.article.base.R.string.comment_count_suffix;
    public static final int detail_label = com.ss.android.article.base.R.string.detail_label;
    public static final int digg_count_suffix = com.ss.android.article.base.R.string.digg_count_suffix;
    public static final int favorited = com.ss.android.article.base.R.string.favorited;
    public static final int group_label = com.ss.android.article.base.R.string.group_label;
    /**
     * Only the id of this resource is held here; any formatting happens where it is resolved.
     */
    public static final int image_count_format = com.ss.android.article.base.R.string.image_count_format;
    public static final int item_count_unit = com.ss.android.article.base.R.string.item_count_unit;
    public static final int like = com.ss.android.article.base.R.string.like;
    public static final int liked = com.ss.android.article.base.R.string.liked;
    public static final int live_label = com.ss.android.article.base.R.string.live_label;
    /**
     * live_watch_count and its _large variant are separate resources with their own ids, as are
     * the two video_watch_count fields at the end.
     */
    public static final int live_watch_count = com.ss.android.article.base.R.string.live_watch_count;
    public static final int live_watch_count_large = com.ss.android.article.base.R.string.live_watch_count_large;
    /**
     * The three net_alert_* ids sit together only because of the alphabetical order; each is its
     * own resource.
     */
    public static final int net_alert_cancel = com.ss.android.article.base.R.string.net_alert_cancel;
    public static final int net_alert_continue = com.ss.android.article.base.R.string.net_alert_continue;
    public static final int net_alert_message = com.ss.android.article.base.R.string.net_alert_message;
    public static final int network_unavailable = com.ss.android.article.base.R.string.network_unavailable;
    public static final int play_count_suffix = com.ss.android.article.base.R.string.play_count_suffix;
    public static final int repin_count_prefix = com.ss.android.article.base.R.string.repin_count_prefix;
    public static final int video_count_unit = com.ss.android.article.base.R.string.video_count_unit;
    public static final int video_watch_count = com.ss.android.article.base.R.string.video_watch_count;
    /**
     * The last field; each name matches its R field one to one.
     */
    public static final int video_watch_count_large = com.ss.android.article.base.R.string.video_watch_count_large;
}
