/*
 * Aliases view ids from com.ss.android.article.base.R.id for the detail package: author and avatar
 * views, the title bar and its buttons, error, loading, hidden and placeholder views, guide-flow
 * and indicator views, the music marquee, share icons and two stubs. Several ids appear under two
 * names. Such pairs read the same R field and so hold the same int.
 */
package com.ss.android.ugc.detail.res;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class IdRes2 {
    public static final int authorName = com.ss.android.article.base.R.id.author_name;
    public static final int avatar = com.ss.android.article.base.R.id.avatar;
    public static final int avatarLayout = com.ss.android.article.base.R.id.avatar_layout;
    /** The title bar's back and more, as its click listener knows them (the bar looks them up as back_button and title_close_button). */
    public static final int back = com.ss.android.article.base.R.id.back_button;
    /**
     * back_button holds the same value as back, so a lookup or an id comparison with either name
     * matches the same view.
     */
    public static final int back_button = com.ss.android.article.base.R.id.back_button;
    public static final int bottomLayout = com.ss.android.article.base.R.id.bottom_layout;
    public static final int close_button = com.ss.android.article.base.R.id.close_button;
    public static final int comment_text = com.ss.android.article.base.R.id.comment_text;
    public static final int contentLayout = com.ss.android.article.base.R.id.content_layout;
    public static final int description = com.ss.android.article.base.R.id.description;
    public static final int detailActions = com.ss.android.article.base.R.id.detail_actions;
    /**
     * IdRes declares digg_layout from the same R field, so the constants in both classes are
     * equal.
     */
    public static final int digg_layout = com.ss.android.article.base.R.id.digg_layout;
    /**
     * error_close_button and error_view are distinct ids. close_button above is a third id and is
     * not an alias of either.
     */
    public static final int error_close_button = com.ss.android.article.base.R.id.error_close_button;
    public static final int error_view = com.ss.android.article.base.R.id.error_view;
    public static final int extra_icon = com.ss.android.article.base.R.id.extra_icon;
    public static final int followBadge = com.ss.android.article.base.R.id.follow_badge;
    public static final int guide_flow_image = com.ss.android.article.base.R.id.guide_flow_image;
    public static final int guide_flow_subtitle = com.ss.android.article.base.R.id.guide_flow_subtitle;
    public static final int guide_flow_title = com.ss.android.article.base.R.id.guide_flow_title;
    public static final int headerLayout = com.ss.android.article.base.R.id.header_layout;
    public static final int hidden_view = com.ss.android.article.base.R.id.hidden_view;
    public static final int indicator_action = com.ss.android.article.base.R.id.indicator_action;
    public static final int indicator_description = com.ss.android.article.base.R.id.indicator_description;
    public static final int indicator_progress = com.ss.android.article.base.R.id.indicator_progress;
    public static final int indicator_title = com.ss.android.article.base.R.id.indicator_title;
    public static final int infoInteractLabel = com.ss.android.article.base.R.id.info_interact_label;
    public static final int infoLabel = com.ss.android.article.base.R.id.info_label;
    public static final int infoStub = com.ss.android.article.base.R.id.info_stub;
    public static final int loading_view = com.ss.android.article.base.R.id.loading_view;
    /**
     * more resolves to R.id.title_close_button, the same value as title_close_button further down.
     * close_button and error_close_button are different ids.
     */
    public static final int more = com.ss.android.article.base.R.id.title_close_button;
    public static final int musicLayout = com.ss.android.article.base.R.id.music_layout;
    public static final int musicMarquee = com.ss.android.article.base.R.id.music_marquee;
    /**
     * musicMarquee and music_marquee both read R.id.music_marquee and can be used interchangeably.
     */
    public static final int music_marquee = com.ss.android.article.base.R.id.music_marquee;
    public static final int overlay = com.ss.android.article.base.R.id.overlay;
    public static final int partyName = com.ss.android.article.base.R.id.party_name;
    public static final int placeholder_view = com.ss.android.article.base.R.id.placeholder_view;
    public static final int rootContainer = com.ss.android.article.base.R.id.root_container;
    public static final int share_icon = com.ss.android.article.base.R.id.share_icon;
    public static final int share_text = com.ss.android.article.base.R.id.share_text;
    public static final int sidebar = com.ss.android.article.base.R.id.sidebar;
    public static final int title = com.ss.android.article.base.R.id.title;
    public static final int titleBar = com.ss.android.article.base.R.id.title_bar;
    /**
     * This constant and more are separate fields reading one R field. Pointing only one of them at
     * a different id would make the two names refer to different views.
     */
    public static final int title_close_button = com.ss.android.article.base.R.id.title_close_button;
    public static final int title_container = com.ss.android.article.base.R.id.title_container;
    public static final int video_top_type = com.ss.android.article.base.R.id.video_top_type;
    /**
     * video_top_type_stub and video_top_type read different R fields. The same holds for infoStub
     * and the info ids, so a stub id and a view id are never equal here.
     */
    public static final int video_top_type_stub = com.ss.android.article.base.R.id.video_top_type_stub;
    public static final int weixin_icon = com.ss.android.article.base.R.id.weixin_icon;
    public static final int weixin_moments_icon = com.ss.android.article.base.R.id.weixin_moments_icon;
}
