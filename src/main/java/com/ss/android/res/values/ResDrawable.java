package com.ss.android.res.values;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ResDrawable {
    public static final int cover_background = com.ss.android.article.base.R.drawable.cover_background;
    public static final int cover_placeholder = com.ss.android.article.base.R.drawable.cover_placeholder;
    public static final int duration_background = com.ss.android.article.base.R.drawable.duration_background;
    public static final int duration_icon = com.ss.android.article.base.R.drawable.duration_icon;
    public static final int tag_background = com.ss.android.article.base.R.drawable.tag_background;
}
