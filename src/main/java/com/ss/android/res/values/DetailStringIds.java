package com.ss.android.res.values;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class DetailStringIds {
    public static final int bg_ad_action = com.ss.android.article.base.R.drawable.bg_ad_action;
    public static final int comment_count_suffix = com.ss.android.article.base.R.string.comment_count_suffix;
    public static final int ic_ad_action = com.ss.android.article.base.R.drawable.ic_ad_action;
    public static final int ic_ad_default = com.ss.android.article.base.R.drawable.ic_ad_default;
    public static final int ic_ad_download = com.ss.android.article.base.R.drawable.ic_ad_download;
    public static final int large_mode_count_suffix = com.ss.android.article.base.R.string.large_mode_count_suffix;
}
