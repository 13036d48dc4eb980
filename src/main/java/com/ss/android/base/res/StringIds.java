package com.ss.android.base.res;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class StringIds {
    public static final int clear_all = com.ss.android.article.base.R.string.clear_all;
    public static final int edit = com.ss.android.article.base.R.string.edit;
    public static final int favorite_title = com.ss.android.article.base.R.string.favorite_title;
}
