/*
 * Holds int string ids from R.string for detail screens, each resolved by callers through the
 * Android Resources APIs.
 */
package com.ss.android.resource.detail;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class DetailTextIds {
    /**
     * This field alone uses camelCase, for comment_footer_text; the two comment_footer fields
     * after it keep the resource names.
     */
    public static final int commentFooterText = com.ss.android.article.base.R.string.comment_footer_text;
    public static final int comment_footer_empty_hint = com.ss.android.article.base.R.string.comment_footer_empty_hint;
    public static final int comment_footer_hint = com.ss.android.article.base.R.string.comment_footer_hint;
    public static final int first_favor_tip = com.ss.android.article.base.R.string.first_favor_tip;
    public static final int no_network_hint = com.ss.android.article.base.R.string.no_network_hint;
    /**
     * no_network_hint and no_network_toast are two separate strings, so their texts can differ.
     */
    public static final int no_network_toast = com.ss.android.article.base.R.string.no_network_toast;
    public static final int retry = com.ss.android.article.base.R.string.retry;
    public static final int share_failed = com.ss.android.article.base.R.string.share_failed;
}
