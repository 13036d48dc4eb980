/*
 * Holds resource ids for the detail screens as int constants, each copied from the matching field
 * of com.ss.android.article.base.R. Despite the class name, drawables, strings and one color sit
 * side by side here; the R section in each initializer shows which kind an id is. Because each
 * value is read from R, renaming or removing a resource breaks the build here.
 */
package com.ss.android.detail.res;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class DetailStringIds {
    /**
     * Some names are camelCase aliases of their resource, e.g. toastFailIcon reads
     * toast_fail_icon; the initializer always names the real resource.
     */
    public static final int no_network_icon = com.ss.android.article.base.R.drawable.no_network_icon;
    public static final int toastFailIcon = com.ss.android.article.base.R.drawable.toast_fail_icon;
    /**
     * The ad_* entries from here down are strings, not drawables, so they belong in string
     * lookups.
     */
    public static final int ad_download = com.ss.android.article.base.R.string.ad_download;
    public static final int ad_download_failed = com.ss.android.article.base.R.string.ad_download_failed;
    public static final int ad_download_paused = com.ss.android.article.base.R.string.ad_download_paused;
    public static final int ad_download_progress_format = com.ss.android.article.base.R.string.ad_download_progress_format;
    public static final int ad_install_app = com.ss.android.article.base.R.string.ad_install_app;
    public static final int ad_open_app = com.ss.android.article.base.R.string.ad_open_app;
    /**
     * alreadyDiggIcon, diggIcon and diggIconSelected are three separate drawables.
     */
    public static final int alreadyDiggIcon = com.ss.android.article.base.R.drawable.already_digg_icon;
    public static final int authorBadge = com.ss.android.article.base.R.drawable.author_badge;
    public static final int diggIcon = com.ss.android.article.base.R.drawable.digg_icon;
    public static final int diggIconSelected = com.ss.android.article.base.R.drawable.digg_icon_selected;
    public static final int favorPopupIcon = com.ss.android.article.base.R.drawable.favor_popup_icon;
    public static final int follow_question_background = com.ss.android.article.base.R.drawable.follow_question_background;
    public static final int form_ad_button_default = com.ss.android.article.base.R.string.form_ad_button_default;
    public static final int info_ad_button_default = com.ss.android.article.base.R.string.info_ad_button_default;
    /**
     * info_title_action_text is a color id, so it must be passed to a color lookup, not a string
     * one.
     */
    public static final int info_title_action_text = com.ss.android.article.base.R.color.info_title_action_text;
    /**
     * net_alert_cancel and net_alert_message hold the same ids as DetailTextIds.netAlertCancel and
     * DetailTextIds.netAlertMessage.
     */
    public static final int net_alert_cancel = com.ss.android.article.base.R.string.net_alert_cancel;
    public static final int net_alert_confirm = com.ss.android.article.base.R.string.net_alert_confirm;
    public static final int net_alert_message = com.ss.android.article.base.R.string.net_alert_message;
    public static final int network_unavailable = com.ss.android.article.base.R.string.network_unavailable;
    public static final int openSourceHint = com.ss.android.article.base.R.drawable.open_source_hint;
    public static final int pgc_avatar_placeholder = com.ss.android.article.base.R.drawable.pgc_avatar_placeholder;
    public static final int picture_back = com.ss.android.article.base.R.drawable.picture_back;
    public static final int picture_back_swipe = com.ss.android.article.base.R.drawable.picture_back_swipe;
    public static final int picture_more = com.ss.android.article.base.R.drawable.picture_more;
    public static final int replyBackground = com.ss.android.article.base.R.drawable.reply_background;
    /**
     * search_icon, title_back, title_icon and title_more share their names with view ids in ResId,
     * but these are drawables, so the two sets are not interchangeable.
     */
    public static final int search_icon = com.ss.android.article.base.R.drawable.search_icon;
    public static final int title_back = com.ss.android.article.base.R.drawable.title_back;
    public static final int title_bar_background = com.ss.android.article.base.R.drawable.title_bar_background;
    public static final int title_icon = com.ss.android.article.base.R.drawable.title_icon;
    public static final int title_more = com.ss.android.article.base.R.drawable.title_more;
    /**
     * toast_bury_succ and toast_dig_succ are drawables; DetailTextIds holds the separate
     * detail_bury_succ and detail_dig_succ strings.
     */
    public static final int toast_bury_succ = com.ss.android.article.base.R.drawable.toast_bury_succ;
    public static final int toast_dig_succ = com.ss.android.article.base.R.drawable.toast_dig_succ;
    public static final int verifiedBadge = com.ss.android.article.base.R.drawable.verified_badge;
    /**
     * Also the name of a view id in ResId; this one is the drawable.
     */
    public static final int wd_logo = com.ss.android.article.base.R.drawable.wd_logo;
}
