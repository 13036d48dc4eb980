package com.ss.android.res.values;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ResDimen {
    public static final int title_right_padding = com.ss.android.article.base.R.dimen.title_right_padding;
}
