package com.ss.android.base.res;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class IntegerRes {
    public static final int activity_favorite = com.ss.android.article.base.R.layout.activity_favorite;
}
