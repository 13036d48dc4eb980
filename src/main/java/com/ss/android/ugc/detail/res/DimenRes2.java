package com.ss.android.ugc.detail.res;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class DimenRes2 {
    public static final int time_line_margin_right = com.ss.android.article.base.R.dimen.time_line_margin_right;
}
