package com.ss.android.resource.detail;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class DetailStringIds {
    public static final int ic_toast_error = com.ss.android.article.base.R.drawable.ic_toast_error;
    public static final int no_network_icon = com.ss.android.article.base.R.drawable.no_network_icon;
}
