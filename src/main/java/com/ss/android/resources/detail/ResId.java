/*
 * Gathers view ids from the base module's R class for this package's code, mixing camelCase and
 * snake_case names. Each is an int that findViewById, or a comparison with view.getId(), matches
 * only against views whose layout declares the same android:id. Several entries are also read by
 * other id holders in the program, so the same int appears under more than one class.
 */
package com.ss.android.resources.detail;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ResId {
    /**
     * actionButton reads R.id.action_button, as does actionButton in
     * com.ss.android.resource.ids.ResId, so both find the same view.
     */
    public static final int actionButton = com.ss.android.article.base.R.id.action_button;
    public static final int action_arrow = com.ss.android.article.base.R.id.action_arrow;
    public static final int action_progress = com.ss.android.article.base.R.id.action_progress;
    public static final int action_text = com.ss.android.article.base.R.id.action_text;
    public static final int ad_action = com.ss.android.article.base.R.id.ad_action;
    public static final int ad_close = com.ss.android.article.base.R.id.ad_close;
    public static final int ad_desc = com.ss.android.article.base.R.id.ad_desc;
    public static final int ad_download = com.ss.android.article.base.R.id.ad_download;
    public static final int ad_image = com.ss.android.article.base.R.id.ad_image;
    public static final int ad_title = com.ss.android.article.base.R.id.ad_title;
    public static final int banner_image = com.ss.android.article.base.R.id.banner_image;
    public static final int banner_layout = com.ss.android.article.base.R.id.banner_layout;
    public static final int banner_text = com.ss.android.article.base.R.id.banner_text;
    /**
     * commentCountText reads R.id.comment_count_text, while comment_count reads
     * R.id.comment_count. They are different ints and never match the same view.
     */
    public static final int commentCountText = com.ss.android.article.base.R.id.comment_count_text;
    public static final int comment_anchor = com.ss.android.article.base.R.id.comment_anchor;
    public static final int comment_count = com.ss.android.article.base.R.id.comment_count;
    public static final int comment_tip = com.ss.android.article.base.R.id.comment_tip;
    public static final int comment_tip_layout = com.ss.android.article.base.R.id.comment_tip_layout;
    public static final int contentContainer = com.ss.android.article.base.R.id.content_container;
    public static final int coverImage = com.ss.android.article.base.R.id.cover_image;
    public static final int divider_bottom = com.ss.android.article.base.R.id.divider_bottom;
    public static final int divider_top = com.ss.android.article.base.R.id.divider_top;
    public static final int download_icon = com.ss.android.article.base.R.id.download_icon;
    public static final int extend_link = com.ss.android.article.base.R.id.extend_link;
    public static final int favorite_button = com.ss.android.article.base.R.id.favorite_button;
    /**
     * An R.id can also serve as a key for View.setTag(int, Object), which throws
     * IllegalArgumentException for keys that are not application resource ids.
     */
    public static final int imageInfoTag = com.ss.android.article.base.R.id.image_info_tag;
    public static final int loadMoreLayout = com.ss.android.article.base.R.id.load_more_layout;
    public static final int more_button = com.ss.android.article.base.R.id.more_button;
    public static final int playIcon = com.ss.android.article.base.R.id.play_icon;
    public static final int playIndicator = com.ss.android.article.base.R.id.play_indicator;
    public static final int rootLayout = com.ss.android.article.base.R.id.root_layout;
    public static final int qq_share = com.ss.android.article.base.R.id.qq_share;
    /**
     * share_button matches shareButton in com.ss.android.resource.values.IdRes2, since both are
     * copied from R.id.share_button.
     */
    public static final int share_button = com.ss.android.article.base.R.id.share_button;
    public static final int share_layout = com.ss.android.article.base.R.id.share_layout;
    public static final int sourceText = com.ss.android.article.base.R.id.source_text;
    public static final int subscribe_button = com.ss.android.article.base.R.id.subscribe_button;
    public static final int subscribe_layout = com.ss.android.article.base.R.id.subscribe_layout;
    public static final int timeText = com.ss.android.article.base.R.id.time_text;
    /**
     * title is the same R.id.title entry that com.ss.android.resource.ids.ResId exposes as title.
     */
    public static final int title = com.ss.android.article.base.R.id.title;
    public static final int verified_badge = com.ss.android.article.base.R.id.verified_badge;
    public static final int video_expand_arrow = com.ss.android.article.base.R.id.video_expand_arrow;
    public static final int video_summary = com.ss.android.article.base.R.id.video_summary;
    public static final int video_tag = com.ss.android.article.base.R.id.video_tag;
    public static final int video_title = com.ss.android.article.base.R.id.video_title;
    /**
     * findViewById returns null rather than throwing when the searched hierarchy lacks this id, so
     * a layout without the view leaves callers holding null.
     */
    public static final int video_watch_count = com.ss.android.article.base.R.id.video_watch_count;
}
