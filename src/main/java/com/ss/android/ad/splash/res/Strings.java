package com.ss.android.ad.splash.res;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class Strings {
    public static final int splash_video_action = com.ss.android.article.base.R.string.splash_video_action;
}
