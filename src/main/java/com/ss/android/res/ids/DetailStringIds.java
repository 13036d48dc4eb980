package com.ss.android.res.ids;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class DetailStringIds {
    public static final int transcode_error_icon = com.ss.android.article.base.R.drawable.transcode_error_icon;
}
