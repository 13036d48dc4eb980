/*
 * Gathers string resource ids from the base module's R class under short names for this package's
 * code. The one exception is share_empty_content, which reads an R.drawable entry. Each value is
 * an id that must be resolved against the running app's resources before any text exists.
 */
package com.ss.android.resource.ids;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class DetailTextIds {
    /**
     * Each value here is an id, not text. Passing it to TextView.setText(int) or Context.getString
     * resolves it, and looking up an id that the running resources lack throws
     * Resources.NotFoundException.
     */
    public static final int actionDefault = com.ss.android.article.base.R.string.action_default;
    public static final int downloadFinishedLabel = com.ss.android.article.base.R.string.ad_download_finished_label;
    public static final int downloadFailedLabel = com.ss.android.article.base.R.string.download_failed_label;
    public static final int downloadPausedLabel = com.ss.android.article.base.R.string.download_paused_label;
    public static final int downloadProgressLabel = com.ss.android.article.base.R.string.download_progress_label;
    public static final int downloadResumedLabel = com.ss.android.article.base.R.string.download_resumed_label;
    public static final int downloadStartLabel = com.ss.android.article.base.R.string.download_start_label;
    public static final int share_app_name = com.ss.android.article.base.R.string.share_app_name;
    public static final int share_app_url = com.ss.android.article.base.R.string.share_app_url;
    public static final int share_chooser_title = com.ss.android.article.base.R.string.share_chooser_title;
    /**
     * If the resolved text holds format specifiers, only getString(int, Object...) fills them.
     * Plain getString(int) returns the specifiers literally.
     */
    public static final int share_count_format = com.ss.android.article.base.R.string.share_count_format;
    public static final int share_empty_content = com.ss.android.article.base.R.drawable.share_empty_content;
    public static final int share_footer = com.ss.android.article.base.R.string.share_footer;
    public static final int share_footer_download = com.ss.android.article.base.R.string.share_footer_download;
    public static final int share_footer_tip = com.ss.android.article.base.R.string.share_footer_tip;
    public static final int share_from = com.ss.android.article.base.R.string.share_from;
    public static final int share_subject_format = com.ss.android.article.base.R.string.share_subject_format;
    public static final int share_view_original = com.ss.android.article.base.R.string.share_view_original;
}
