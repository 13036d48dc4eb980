/*
 * Holds string resource ids for the detail screens as int constants, each copied from the matching
 * field of com.ss.android.article.base.R.string. Every field here points into R.string, so each
 * value suits string lookups. Some resources are reachable under a second name here or in
 * DetailStringIds, so editing one resource changes the text shown under both names.
 */
package com.ss.android.detail.res;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class DetailTextIds {
    /**
     * Names are either camelCase aliases or the resource name itself; the initializer names the
     * real resource, e.g. favorLoginTip reads favor_login_tip.
     */
    public static final int favorLoginTip = com.ss.android.article.base.R.string.favor_login_tip;
    public static final int no_network_hint = com.ss.android.article.base.R.string.no_network_hint;
    public static final int no_network_toast = com.ss.android.article.base.R.string.no_network_toast;
    public static final int publishDateFormat = com.ss.android.article.base.R.string.publish_date_format;
    public static final int retry = com.ss.android.article.base.R.string.retry;
    /**
     * allRepliesFormat and publishDateFormat read the all_replies_format and publish_date_format
     * resources.
     */
    public static final int allRepliesFormat = com.ss.android.article.base.R.string.all_replies_format;
    public static final int alreadyDigg = com.ss.android.article.base.R.string.already_digg;
    public static final int commentFooterText = com.ss.android.article.base.R.string.comment_footer_text;
    /**
     * comment_footer_empty_hint and comment_footer_hint are separate resources from
     * commentFooterText.
     */
    public static final int comment_footer_empty_hint = com.ss.android.article.base.R.string.comment_footer_empty_hint;
    public static final int comment_footer_hint = com.ss.android.article.base.R.string.comment_footer_hint;
    public static final int commentLoginButton = com.ss.android.article.base.R.string.comment_login_button;
    public static final int commentLoginMessage = com.ss.android.article.base.R.string.comment_login_message;
    public static final int commentLoginTitle = com.ss.android.article.base.R.string.comment_login_title;
    public static final int commentMenuTitle = com.ss.android.article.base.R.string.comment_menu_title;
    /**
     * copy, delete and report are string ids; ResId.delete with the same name is a view id.
     */
    public static final int copy = com.ss.android.article.base.R.string.copy;
    public static final int delete = com.ss.android.article.base.R.string.delete;
    public static final int detail_bury_succ = com.ss.android.article.base.R.string.detail_bury_succ;
    public static final int detail_dig_succ = com.ss.android.article.base.R.string.detail_dig_succ;
    /**
     * digg and alreadyDigg are two separate strings; ResId.digg is a view id of the same name.
     */
    public static final int digg = com.ss.android.article.base.R.string.digg;
    public static final int favorLoginCancel = com.ss.android.article.base.R.string.favor_login_cancel;
    public static final int favorLoginConfirm = com.ss.android.article.base.R.string.favor_login_confirm;
    public static final int favorLoginMessage = com.ss.android.article.base.R.string.favor_login_message;
    public static final int favorPopupButton = com.ss.android.article.base.R.string.favor_popup_button;
    public static final int favorPopupMessage = com.ss.android.article.base.R.string.favor_popup_message;
    public static final int favorPopupTitle = com.ss.android.article.base.R.string.favor_popup_title;
    /**
     * follow_question here is a string; DetailStringIds and ResId use the same name for a drawable
     * and a view id.
     */
    public static final int follow_question = com.ss.android.article.base.R.string.follow_question;
    public static final int login_detail_action = com.ss.android.article.base.R.string.login_detail_action;
    public static final int login_detail_message = com.ss.android.article.base.R.string.login_detail_message;
    public static final int login_detail_title = com.ss.android.article.base.R.string.login_detail_title;
    /**
     * netAlertCancel and netAlertMessage carry the same ids as DetailStringIds.net_alert_cancel
     * and net_alert_message; netAlertContinue has no counterpart there.
     */
    public static final int netAlertCancel = com.ss.android.article.base.R.string.net_alert_cancel;
    public static final int netAlertContinue = com.ss.android.article.base.R.string.net_alert_continue;
    public static final int netAlertMessage = com.ss.android.article.base.R.string.net_alert_message;
    public static final int openSourceText = com.ss.android.article.base.R.string.open_source_text;
    public static final int question_followed = com.ss.android.article.base.R.string.question_followed;
    public static final int replyHint = com.ss.android.article.base.R.string.reply_hint;
    public static final int report = com.ss.android.article.base.R.string.report;
    /**
     * The video_net_alert_* ids are resources distinct from the netAlert* ones, so changing one
     * set's text leaves the other as it was.
     */
    public static final int video_net_alert_cancel = com.ss.android.article.base.R.string.video_net_alert_cancel;
    public static final int video_net_alert_continue = com.ss.android.article.base.R.string.video_net_alert_continue;
    public static final int video_net_alert_message = com.ss.android.article.base.R.string.video_net_alert_message;
}
