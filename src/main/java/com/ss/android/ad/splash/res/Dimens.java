package com.ss.android.ad.splash.res;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class Dimens {
    public static final int splash_video_max_height = com.ss.android.article.base.R.dimen.splash_video_max_height;
    public static final int splash_video_min_height = com.ss.android.article.base.R.dimen.splash_video_min_height;
}
