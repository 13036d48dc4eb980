/*
 * Groups the string ids for a deleted article and for the download and form button labels, each
 * copied from R.string of the base module.
 */
package com.ss.android.res.detail;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class DetailTextIds {
    /**
     * All eleven fields read R.string, so every value is an id for getString.
     */
    public static final int article_deleted = com.ss.android.article.base.R.string.article_deleted;
    public static final int download_button_default = com.ss.android.article.base.R.string.download_button_default;
    public static final int download_failed = com.ss.android.article.base.R.string.download_failed;
    public static final int download_idle = com.ss.android.article.base.R.string.download_idle;
    public static final int download_install = com.ss.android.article.base.R.string.download_install;
    public static final int download_open = com.ss.android.article.base.R.string.download_open;
    public static final int download_paused = com.ss.android.article.base.R.string.download_paused;
    /**
     * download_paused and download_paused_progress, like download_running and download_progress,
     * are distinct ids, so callers choose one by the state they show.
     */
    public static final int download_paused_progress = com.ss.android.article.base.R.string.download_paused_progress;
    public static final int download_progress = com.ss.android.article.base.R.string.download_progress;
    public static final int download_running = com.ss.android.article.base.R.string.download_running;
    public static final int form_button_default = com.ss.android.article.base.R.string.form_button_default;
}
