package com.ss.android.resources.ids;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class DimenRes {
    public static final int cellBottomMargin = com.ss.android.article.base.R.dimen.cell_bottom_margin;
    public static final int cellTopMargin = com.ss.android.article.base.R.dimen.cell_top_margin;
}
