package com.ss.android.resource.detail;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ResLayout {
    public static final int detail_extra_header = com.ss.android.article.base.R.layout.detail_extra_header;
    public static final int detail_footer = com.ss.android.article.base.R.layout.detail_footer;
    public static final int detail_header = com.ss.android.article.base.R.layout.detail_header;
    public static final int detail_sub_header = com.ss.android.article.base.R.layout.detail_sub_header;
    public static final int list_footer = com.ss.android.article.base.R.layout.list_footer;
}
