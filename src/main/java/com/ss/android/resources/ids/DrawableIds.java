package com.ss.android.resources.ids;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class DrawableIds {
    public static final int actionBackground = com.ss.android.article.base.R.drawable.action_background;
    public static final int actionIcon = com.ss.android.article.base.R.drawable.action_icon;
    public static final int progressDrawable = com.ss.android.article.base.R.drawable.progress_drawable;
}
