/*
 * Gathers string resource ids from com.ss.android.article.base.R.string under one class in this
 * package: download-progress and download-state labels, author, music and title format strings, a
 * share medium value, and empty-data and load-failure messages.
 */
package com.ss.android.ugc.detail.res;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class DetailResourceIds {
    /**
     * The four state labels are named zero, one, three and other. No numeric state is tied to them
     * here; each constant is only the id of its own string.
     */
    public static final int DOWNLOAD_PROGRESS_TEXT = com.ss.android.article.base.R.string.download_progress_text;
    public static final int DOWNLOAD_SAVED_TEXT = com.ss.android.article.base.R.string.download_saved_text;
    public static final int DOWNLOAD_STATE_ONE_TEXT = com.ss.android.article.base.R.string.download_state_one_text;
    public static final int DOWNLOAD_STATE_OTHER_TEXT = com.ss.android.article.base.R.string.download_state_other_text;
    public static final int DOWNLOAD_STATE_THREE_TEXT = com.ss.android.article.base.R.string.download_state_three_text;
    public static final int DOWNLOAD_STATE_ZERO_TEXT = com.ss.android.article.base.R.string.download_state_zero_text;
    public static final int authorContentFormat = com.ss.android.article.base.R.string.author_content_format;
    public static final int authorPrefixFormat = com.ss.android.article.base.R.string.author_prefix_format;
    public static final int authorShareTitleFormat = com.ss.android.article.base.R.string.author_share_title_format;
    public static final int defaultTitle = com.ss.android.article.base.R.string.default_title;
    public static final int dialog_message = com.ss.android.article.base.R.string.dialog_message;
    public static final int empty_data = com.ss.android.article.base.R.string.empty_data;
    /**
     * loadFailed and load_failed both read R.string.load_failed, so they hold the same int and
     * either name finds the same text.
     */
    public static final int loadFailed = com.ss.android.article.base.R.string.load_failed;
    public static final int load_failed = com.ss.android.article.base.R.string.load_failed;
    /**
     * The two music format strings are separate resources from originalSound, which is a plain
     * string id rather than a format.
     */
    public static final int musicFallbackFormat = com.ss.android.article.base.R.string.music_fallback_format;
    public static final int musicTitleFormat = com.ss.android.article.base.R.string.music_title_format;
    public static final int originalSound = com.ss.android.article.base.R.string.original_sound;
    public static final int truncatedTitleFormat = com.ss.android.article.base.R.string.truncated_title_format;
    public static final int utmMedium = com.ss.android.article.base.R.string.utm_medium;
}
