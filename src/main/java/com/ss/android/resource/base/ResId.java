/*
 * Holds int view ids from R.id, used to find views in the detail, ad and title bar layouts. Most
 * fields keep the resource name, but the serial, titleBar and toolBar fields use camelCase. Some
 * of those point at resources with a different name, so search by the R field, not the field name,
 * when tracing a view. Each int only identifies a view; calls that look one up in a layout without
 * that id find nothing.
 */
package com.ss.android.resource.base;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ResId {
    public static final int ad_tag = com.ss.android.article.base.R.id.ad_tag;
    public static final int ad_title = com.ss.android.article.base.R.id.ad_title;
    public static final int app_info_layout = com.ss.android.article.base.R.id.app_info_layout;
    public static final int app_name = com.ss.android.article.base.R.id.app_name;
    public static final int bottom_layout = com.ss.android.article.base.R.id.bottom_layout;
    public static final int bottom_share_button = com.ss.android.article.base.R.id.bottom_share_button;
    public static final int comment_count_icon = com.ss.android.article.base.R.id.comment_count_icon;
    public static final int comment_count_layout = com.ss.android.article.base.R.id.comment_count_layout;
    public static final int comment_count_text = com.ss.android.article.base.R.id.comment_count_text;
    public static final int default_icon_layout = com.ss.android.article.base.R.id.default_icon_layout;
    public static final int description_text = com.ss.android.article.base.R.id.description_text;
    public static final int detail_header = com.ss.android.article.base.R.id.detail_header;
    public static final int download_progress = com.ss.android.article.base.R.id.download_progress;
    public static final int extra_info_layout = com.ss.android.article.base.R.id.extra_info_layout;
    public static final int extra_tag = com.ss.android.article.base.R.id.extra_tag;
    public static final int extra_value = com.ss.android.article.base.R.id.extra_value;
    public static final int favor_button = com.ss.android.article.base.R.id.favor_button;
    /**
     * group_pic_1 to group_pic_3 are three independent ids. Nothing here links their values, so
     * any code that loops over them must list each one.
     */
    public static final int group_pic_1 = com.ss.android.article.base.R.id.group_pic_1;
    public static final int group_pic_2 = com.ss.android.article.base.R.id.group_pic_2;
    public static final int group_pic_3 = com.ss.android.article.base.R.id.group_pic_3;
    public static final int item_progress = com.ss.android.article.base.R.id.item_progress;
    public static final int loading_progress = com.ss.android.article.base.R.id.loading_progress;
    public static final int recommend_border = com.ss.android.article.base.R.id.recommend_border;
    public static final int related_grid = com.ss.android.article.base.R.id.related_grid;
    public static final int reload_layout = com.ss.android.article.base.R.id.reload_layout;
    public static final int retry_layout = com.ss.android.article.base.R.id.retry_layout;
    /**
     * The four serial fields read serial_catalog, serial_divider, serial_next and serial_previous,
     * keeping those words but in camelCase.
     */
    public static final int serialCatalog = com.ss.android.article.base.R.id.serial_catalog;
    public static final int serialDivider = com.ss.android.article.base.R.id.serial_divider;
    public static final int serialNext = com.ss.android.article.base.R.id.serial_next;
    public static final int serialPrevious = com.ss.android.article.base.R.id.serial_previous;
    public static final int share_image = com.ss.android.article.base.R.id.share_image;
    /**
     * tag_holder and tag_position are ordinary R.id values. What the reading code does with them
     * is decided outside this class.
     */
    public static final int tag_holder = com.ss.android.article.base.R.id.tag_holder;
    public static final int tag_position = com.ss.android.article.base.R.id.tag_position;
    public static final int tip_layout = com.ss.android.article.base.R.id.tip_layout;
    public static final int tip_text = com.ss.android.article.base.R.id.tip_text;
    /**
     * Follows the title_bar_ resource prefix; the next five fields do not.
     */
    public static final int titleBarAddressEdit = com.ss.android.article.base.R.id.title_bar_address_edit;
    /**
     * Reads R.id.title_back, not a title_bar_ id.
     */
    public static final int titleBarBack = com.ss.android.article.base.R.id.title_back;
    /**
     * Reads R.id.back_button, so the name says close while the resource says back; what the view
     * does is decided by the layout and its reader.
     */
    public static final int titleBarClose = com.ss.android.article.base.R.id.back_button;
    /**
     * Reads R.id.follow_question, with no title bar prefix on the resource.
     */
    public static final int titleBarFollowQuestion = com.ss.android.article.base.R.id.follow_question;
    /**
     * Reads R.id.title_more.
     */
    public static final int titleBarMore = com.ss.android.article.base.R.id.title_more;
    public static final int titleBarPgcAvatar = com.ss.android.article.base.R.id.title_bar_pgc_avatar;
    public static final int titleBarPgcFollow = com.ss.android.article.base.R.id.title_bar_pgc_follow;
    public static final int titleBarPgcName = com.ss.android.article.base.R.id.title_bar_pgc_name;
    public static final int titleBarReport = com.ss.android.article.base.R.id.title_bar_report;
    public static final int titleBarSearch = com.ss.android.article.base.R.id.title_bar_search;
    /**
     * Reads R.id.user_avatar, a resource name with no title bar prefix.
     */
    public static final int titleBarUserAvatar = com.ss.android.article.base.R.id.user_avatar;
    public static final int toolBarFavorite = com.ss.android.article.base.R.id.tool_bar_favorite;
    public static final int toolBarRepost = com.ss.android.article.base.R.id.tool_bar_repost;
    public static final int toolBarViewComments = com.ss.android.article.base.R.id.tool_bar_view_comments;
    /**
     * This is a view id. DetailStringIds.video_related_icon is a drawable id, so the two are not
     * interchangeable.
     */
    public static final int video_related_image = com.ss.android.article.base.R.id.video_related_image;
    public static final int view_pager = com.ss.android.article.base.R.id.view_pager;
    public static final int write_comment_text = com.ss.android.article.base.R.id.write_comment_text;
    public static final int zoom_image = com.ss.android.article.base.R.id.zoom_image;
}
