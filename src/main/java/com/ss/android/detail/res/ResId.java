/*
 * Holds view ids for the detail screens as int constants, each copied from the matching field of
 * com.ss.android.article.base.R.id. Most names match the id's resource name, but some are
 * camelCase aliases and titleLayout reads an id with a different name. Two ids each have two names
 * here, so a lookup by either name finds the same view. Renaming or removing an id in the layouts
 * breaks the build here.
 */
package com.ss.android.detail.res;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ResId {
    public static final int ad_app_name = com.ss.android.article.base.R.id.ad_app_name;
    public static final int ad_bottom_bar = com.ss.android.article.base.R.id.ad_bottom_bar;
    public static final int ad_card_container = com.ss.android.article.base.R.id.ad_card_container;
    public static final int ad_cover_image = com.ss.android.article.base.R.id.ad_cover_image;
    public static final int ad_desc = com.ss.android.article.base.R.id.ad_desc;
    public static final int ad_download_progress = com.ss.android.article.base.R.id.ad_download_progress;
    public static final int ad_duration_button = com.ss.android.article.base.R.id.ad_duration_button;
    public static final int ad_icon = com.ss.android.article.base.R.id.ad_icon;
    public static final int ad_title = com.ss.android.article.base.R.id.ad_title;
    public static final int avatar = com.ss.android.article.base.R.id.avatar;
    public static final int back_button = com.ss.android.article.base.R.id.back_button;
    public static final int badgeLayout = com.ss.android.article.base.R.id.badge_layout;
    /**
     * commentButton, favoriteButton, moreButton, shareButton and subscribeButton are camelCase
     * aliases of the matching *_button ids.
     */
    public static final int commentButton = com.ss.android.article.base.R.id.comment_button;
    public static final int content = com.ss.android.article.base.R.id.content;
    public static final int delete = com.ss.android.article.base.R.id.delete;
    public static final int digg = com.ss.android.article.base.R.id.digg;
    public static final int divider = com.ss.android.article.base.R.id.divider;
    /**
     * expand reads R.id.expand, an id separate from expandArrow below.
     */
    public static final int expand = com.ss.android.article.base.R.id.expand;
    // the video header's title and expand arrow (VideoDetailHeader finds them as video_title, video_expand_arrow)
    public static final int expandArrow = com.ss.android.article.base.R.id.video_expand_arrow;
    public static final int extraLayout = com.ss.android.article.base.R.id.extra_layout;
    public static final int extraText = com.ss.android.article.base.R.id.extra_text;
    public static final int favoriteButton = com.ss.android.article.base.R.id.favorite_button;
    public static final int flow_entrance = com.ss.android.article.base.R.id.flow_entrance;
    public static final int follow_question = com.ss.android.article.base.R.id.follow_question;
    /**
     * fontSizeLarge, fontSizeMedium and fontSizeSmall are three separate ids.
     */
    public static final int fontSizeLarge = com.ss.android.article.base.R.id.font_size_large;
    public static final int fontSizeMedium = com.ss.android.article.base.R.id.font_size_medium;
    public static final int fontSizeSmall = com.ss.android.article.base.R.id.font_size_small;
    public static final int headerLayout = com.ss.android.article.base.R.id.header_layout;
    public static final int infoContainer = com.ss.android.article.base.R.id.info_container;
    public static final int info_title = com.ss.android.article.base.R.id.info_title;
    public static final int info_title_action = com.ss.android.article.base.R.id.info_title_action;
    public static final int info_title_bar = com.ss.android.article.base.R.id.info_title_bar;
    public static final int moreButton = com.ss.android.article.base.R.id.more_button;
    /**
     * pgcAvatar and pgc_avatar hold the same id, as do pgcName and pgc_name.
     */
    public static final int pgcAvatar = com.ss.android.article.base.R.id.pgc_avatar;
    public static final int pgcName = com.ss.android.article.base.R.id.pgc_name;
    public static final int pgc_avatar = com.ss.android.article.base.R.id.pgc_avatar;
    public static final int pgc_layout = com.ss.android.article.base.R.id.pgc_layout;
    public static final int pgc_name = com.ss.android.article.base.R.id.pgc_name;
    public static final int picture_title = com.ss.android.article.base.R.id.picture_title;
    /**
     * preDrawListenerTag reads R.id.pre_draw_listener_tag like any other field here.
     */
    public static final int preDrawListenerTag = com.ss.android.article.base.R.id.pre_draw_listener_tag;
    public static final int qq_share = com.ss.android.article.base.R.id.qq_share;
    public static final int reply = com.ss.android.article.base.R.id.reply;
    public static final int replyHint = com.ss.android.article.base.R.id.reply_hint;
    public static final int replyList = com.ss.android.article.base.R.id.reply_list;
    public static final int search_edit = com.ss.android.article.base.R.id.search_edit;
    public static final int search_icon = com.ss.android.article.base.R.id.search_icon;
    public static final int shareButton = com.ss.android.article.base.R.id.share_button;
    public static final int source = com.ss.android.article.base.R.id.source;
    public static final int subscribeButton = com.ss.android.article.base.R.id.subscribe_button;
    public static final int time = com.ss.android.article.base.R.id.time;
    /**
     * titleLayout reads R.id.video_title, not an id named title_layout, so code using it finds
     * whichever view carries video_title.
     */
    public static final int titleLayout = com.ss.android.article.base.R.id.video_title;
    public static final int title_back = com.ss.android.article.base.R.id.title_back;
    public static final int title_icon = com.ss.android.article.base.R.id.title_icon;
    public static final int title_more = com.ss.android.article.base.R.id.title_more;
    public static final int top_share_label = com.ss.android.article.base.R.id.top_share_label;
    /**
     * userInfo and userName are aliases of user_info and user_name; user_avatar and
     * user_avatar_small are separate ids.
     */
    public static final int userInfo = com.ss.android.article.base.R.id.user_info;
    public static final int userName = com.ss.android.article.base.R.id.user_name;
    public static final int user_avatar = com.ss.android.article.base.R.id.user_avatar;
    public static final int user_avatar_small = com.ss.android.article.base.R.id.user_avatar_small;
    public static final int verifiedIcon = com.ss.android.article.base.R.id.verified_icon;
    /**
     * A view id; DetailStringIds.wd_logo has the same name but holds a drawable.
     */
    public static final int wd_logo = com.ss.android.article.base.R.id.wd_logo;
    public static final int wechat_share = com.ss.android.article.base.R.id.wechat_share;
    /**
     * qq_share, wechat_share and weibo_share are three separate ids.
     */
    public static final int weibo_share = com.ss.android.article.base.R.id.weibo_share;
}
