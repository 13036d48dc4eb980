package com.ss.android.ad.splash.res;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ViewIds {
    public static final int splash_loading = com.ss.android.article.base.R.id.splash_loading;
    public static final int splash_logo = com.ss.android.article.base.R.id.splash_logo;
    public static final int splash_replay = com.ss.android.article.base.R.id.splash_replay;
    public static final int splash_surface_view = com.ss.android.article.base.R.id.splash_surface_view;
    public static final int splash_thumbnail = com.ss.android.article.base.R.id.splash_thumbnail;
    public static final int splash_video_action = com.ss.android.article.base.R.id.splash_video_action;
    public static final int splash_video_controls_container = com.ss.android.article.base.R.id.splash_video_controls_container;
}
