package com.ss.android.ad.splash.res;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class Drawables {
    public static final int splash_logo = com.ss.android.article.base.R.drawable.splash_logo;
    public static final int splash_replay = com.ss.android.article.base.R.drawable.splash_replay;
}
