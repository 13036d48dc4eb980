/*
 * Holds the server endpoint strings as static constants, each built once when the class is first
 * used, together with paging limits and per-size layout tables. Most paths go through buildApiUrl
 * and the auth, pgc and ad-action paths go through buildActionUrl; these delegate to buildUrl and
 * buildSecondaryUrl inherited from NewMediaConfig, so the base those methods supply decides the
 * final hosts.
 */
package com.ss.android.article.base.feature.app.api;

import com.ss.android.newmedia.NewMediaConfig;

/**
 * Extending NewMediaConfig gives access to its static buildUrl, buildSecondaryUrl and encode
 * helpers, and Java initializes that superclass before these fields are assigned.
 */
public class ApiUrls extends NewMediaConfig {
	/**
	 * Static fields are assigned in the order they appear, each by calling buildApiUrl during
	 * class initialization, so the values are fixed after that and later changes to the inherited
	 * base are not seen here.
	 */
	public final static String categoryLight = buildApiUrl("/category/get_light/1/");
	public final static String videoCategory = buildApiUrl("/video_api/get_category/v1/");
    public static final String informationV14 = buildApiUrl("/2/article/information/v14/");
    public static final String informationV16 = buildApiUrl("/2/article/information/v16/");
    public static final String informationV17 = buildApiUrl("/2/article/information/v17/");
    public final static String answerInformation = buildApiUrl("/wenda/v1/answer/information");
    public final static String entryList = buildApiUrl("/entry/list/v1/");
    public final static String entrySubscriptionList = buildApiUrl("/entry/subscription_list/v1/");
    public final static String entryProfile = buildApiUrl("/entry/profile/v1/");
    public final static String entityLike = buildApiUrl("/api/2/wap/entity_like/"); 
	public final static String videoPgc = buildApiUrl("/video_api/get_video_pgc/");
	public final static String scoreTaskTabs = buildApiUrl("/score_task/v1/user/tabs/");
	public final static String openLockSwitchBonus = buildApiUrl("/score_task/v1/task/open_lock_switch_bonus/");
	public final static String getLockSwitchBonus = buildApiUrl("/score_task/v1/task/get_lock_switch_bonus/");
	public final static String getReadBonus = buildApiUrl("/score_task/v1/task/get_read_bonus/");
	public final static String getShareBonus = buildApiUrl("/score_task/v1/task/get_share_bonus/");
	public final static String readCountdown = buildApiUrl("/score_task/v1/task/read_countdown/");
	public final static String tipsData = buildApiUrl("/score_task/v1/tips/get_data/");
	public final static String getShareInfo = buildApiUrl("/score_task/v1/task/get_share_info/");
	public final static String updateAppSyncData = buildApiUrl("/score_task/v1/user/update_app_sync_data/");
	public final static String coldStartInfo = buildApiUrl("/score_task/v1/user/cold_start_info/");
	public final static String popUpGet = buildApiUrl("/score_task/v1/pop_up/get/");
	public final static String itemAction = buildApiUrl("/2/article/item_action/");
	public final static String searchSuggest = buildApiUrl("/2/article/search_sug/");
	
    /**
     * This is a format string: fill it with String.format, passing the "from" value as argument
     * one and the keyword as argument two; neither value is encoded here.
     */
    public final static String searchWapFormat = buildApiUrl("/api/2/wap/search/?from=%1$s&keyword=%2$s");
    public final static String searchInitialPage = buildApiUrl("/search/suggest/wap/initial_page/");
    /**
     * These action paths are built by buildSecondaryUrl, unlike the buildApiUrl paths around them.
     */
    public static final String authRedirect = buildActionUrl("/2/auth/redirect/");
    public static final String pgcLike = buildActionUrl("/2/pgc/like/");
    public static final String pgcUnlike = buildActionUrl("/2/pgc/unlike/");
    public static final String pgcShareMediaAccount = buildActionUrl("/2/pgc/share_media_account/");
    /**
     * Takes an integer for %1$d, so a media id of 42 formats the path to "/pgc/m42/" before the
     * base is applied.
     */
    public static final String pgcMedia = buildApiUrl("/pgc/m%1$d/");
	
	public static final String dongtaiMsgList = buildApiUrl("/dongtai/msg/list/v2/");
    public static final String dongtaiNotificationList = buildApiUrl("/dongtai/notification/list/");
    public static final String dongtaiDetail = buildApiUrl("/dongtai/detail/v7/");
    public static final String dongtaiDiggAction = buildApiUrl("/dongtai/digg/action/");
    public static final String dongtaiCommentAction = buildApiUrl("/dongtai/comment/action/");
    public static final String dongtaiCommentList = buildApiUrl("/dongtai/comment/list/v3/");
    public static final String dongtaiCommentDigg = buildApiUrl("/dongtai/comment/digg/");
    public static final String dongtaiDelete = buildApiUrl("/dongtai/delete/");
    public static final String dongtaiCommentDelete = buildApiUrl("/dongtai/comment/delete/");
    public static final String dongtaiGroupCommentDelete = buildApiUrl("/dongtai/group_comment/delete/");
    public static final String adDislike = buildActionUrl("/2/ad/action/dislike/v1/");
    public static final String adUndislike = buildActionUrl("/2/ad/action/undislike/v1/");
    public static final String readPosition = buildApiUrl("/article/read_position/v1/");
    
    /**
     * push设置开启通知
     */
    public static final String openPushSettingsHint = buildApiUrl("/hint_info/open_push_settings/v1/");
    public static final String discoverPage = buildApiUrl("/discover/wap/discover_page/");
    
    public static final String refreshAd = buildApiUrl("/service/1/refresh_ad/");
    public static final String feedbackListFeedback = buildApiUrl("/feedback/wap_list_feedback/");
    public static final String feedbackListReportUser = buildApiUrl("/feedback/wap_list_report_user/");
    
    /**
     * These are mutable statics, not constants, so any code can change the paging sizes for every
     * caller at run time.
     */
    public static int defaultPageSize = 15;
    public static int maxPageSize = 20;
    
    /**
     * Each table holds exactly four ints, and the sibling tables keep the same length, so one
     * index reads the matching entry in every table.
     */
    public static final int[] fontSizeSmall = new int[] { 17, 15, 20, 24 };
    public static final int[] fontSizeNormal = new int[] { 18, 15, 20, 24 };
    public static final int[] fontSizeLarge = new int[] { 18, 16, 21, 25 };
    public static final int[] fontSizeXLarge = new int[] { 16, 14, 18, 21 };
    public static final int[] spacingSmall = new int[] { 15, 13, 15, 16 };
    public static final int[] spacingNormal = new int[] { 16, 14, 18, 20 };
    public static final int[] spacingLarge = new int[] { 16, 12, 20, 25 };
    public static final int[] paddingSmall = new int[] { 15, 12, 14, 15 };
    public static final int[] paddingNormal = new int[] { 14, 12, 16, 19 };
    public static final int[] paddingLarge = new int[] { 12, 10, 14, 17 };
    /**
     * Declared after the tables but still built during the same class initialization as the other
     * URL constants.
     */
    public static final String videoPlay = buildApiUrl("/video/play/");

    /**
     * Package-private so the URL fields above share one entry point to the inherited buildUrl.
     */
    static String buildApiUrl(String path) {
        return buildUrl(path);
    }

    /**
     * Keeps the buildSecondaryUrl paths separate from the buildApiUrl ones.
     */
    static String buildActionUrl(String path) {
        return buildSecondaryUrl(path);
    }

    /**
     * The album path has no query of its own, so "?album_id=" starts one; the id goes through the
     * inherited encode before it is appended, so characters it escapes don't break the query.
     */
    public static String buildAlbumUrl(String albumId) {
        return buildApiUrl("/video_api/album/") + "?album_id=" + encode(albumId);
    }
}
