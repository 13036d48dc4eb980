package com.ss.android.resources.values;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ResDimen {
    public static final int contentPaddingLeft = com.ss.android.article.base.R.dimen.content_padding_left;
    public static final int contentPaddingRight = com.ss.android.article.base.R.dimen.content_padding_right;
}
