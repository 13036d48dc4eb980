/*
 * Holds int string ids from R.string, with each field named exactly as its resource. Callers
 * resolve the text through the Android Resources APIs, which pick the language variant for the
 * current locale. Formatting of any placeholders is done by the caller.
 */
package com.ss.android.resource.base;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ResString {
    public static final int ad_default_title = com.ss.android.article.base.R.string.ad_default_title;
    public static final int call_them = com.ss.android.article.base.R.string.call_them;
    public static final int detail_download_open = com.ss.android.article.base.R.string.detail_download_open;
    public static final int download_app = com.ss.android.article.base.R.string.download_app;
    public static final int download_complete = com.ss.android.article.base.R.string.download_complete;
    public static final int download_detail_progress = com.ss.android.article.base.R.string.download_detail_progress;
    public static final int download_failed = com.ss.android.article.base.R.string.download_failed;
    /**
     * network_unavailable is a separate resource from the no-network strings in
     * com.ss.android.resource.detail.DetailTextIds, so editing one text leaves the others as they
     * are.
     */
    public static final int network_unavailable = com.ss.android.article.base.R.string.network_unavailable;
    public static final int related_pictures_title = com.ss.android.article.base.R.string.related_pictures_title;
    public static final int short_video_progress_pause = com.ss.android.article.base.R.string.short_video_progress_pause;
}
