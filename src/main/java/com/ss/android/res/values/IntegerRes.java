package com.ss.android.res.values;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class IntegerRes {
    public static final int activitySearch = com.ss.android.article.base.R.layout.activity_search;
    public static final int videoBottomLayout = com.ss.android.article.base.R.layout.video_bottom_layout;
}
