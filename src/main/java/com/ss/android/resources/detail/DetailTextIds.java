/*
 * Gathers string resource ids from the base module's R class for this package's code. Every field
 * reads an R.string entry, which Context.getString or TextView.setText(int) resolves to text.
 */
package com.ss.android.resources.detail;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class DetailTextIds {
    public static final int action_failed = com.ss.android.article.base.R.string.action_failed;
    public static final int commentCountSuffix = com.ss.android.article.base.R.string.comment_count_suffix;
    public static final int follow_alt = com.ss.android.article.base.R.string.follow_alt;
    public static final int follow_success_alt = com.ss.android.article.base.R.string.follow_success_alt;
    public static final int followed_alt = com.ss.android.article.base.R.string.followed_alt;
    /**
     * Ids whose names end in format or count are still plain ids. Any placeholders in the resolved
     * text are filled only by getString(int, Object...).
     */
    public static final int publish_date_format = com.ss.android.article.base.R.string.publish_date_format;
    public static final int recommend_summary = com.ss.android.article.base.R.string.recommend_summary;
    public static final int special_watch_count = com.ss.android.article.base.R.string.special_watch_count;
    /**
     * subscribe, subscribed, subscribe_success and unsubscribe_success are distinct R.string
     * entries, so each resolves to its own text.
     */
    public static final int subscribe = com.ss.android.article.base.R.string.subscribe;
    public static final int subscribe_success = com.ss.android.article.base.R.string.subscribe_success;
    public static final int subscribed = com.ss.android.article.base.R.string.subscribed;
    public static final int unfollow_success_alt = com.ss.android.article.base.R.string.unfollow_success_alt;
    public static final int unsubscribe_success = com.ss.android.article.base.R.string.unsubscribe_success;
    public static final int videoWatchCountSuffix = com.ss.android.article.base.R.string.video_watch_count_suffix;
    public static final int watch_count = com.ss.android.article.base.R.string.watch_count;
}
