package com.ss.android.ui.res;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class IntegerRes {
    public static final int favoriteLayoutId = com.ss.android.article.base.R.layout.favorite_layout_id;
}
