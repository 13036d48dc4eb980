package com.ss.android.common.res;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ResLayout {
    public static final int delete_view = com.ss.android.article.base.R.layout.delete_view;
    public static final int detail_error_view = com.ss.android.article.base.R.layout.detail_error_view;
}
