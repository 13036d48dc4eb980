package com.ss.android.common.res;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class DetailTextIds {
    public static final int no_network_hint = com.ss.android.article.base.R.string.no_network_hint;
    public static final int retry_button_text = com.ss.android.article.base.R.string.retry_button_text;
}
