package com.ss.android.ugc.detail.res;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class DiggResources {
    public static final int adTypeTag = com.ss.android.article.base.R.drawable.ad_type_tag;
    public static final int adTypeTagLarge = com.ss.android.article.base.R.drawable.ad_type_tag_large;
    public static final int digg_icon_normal = com.ss.android.article.base.R.drawable.digg_icon_normal;
    public static final int digg_icon_selected = com.ss.android.article.base.R.drawable.digg_icon_selected;
    public static final int digg_normal = com.ss.android.article.base.R.drawable.digg_normal;
    public static final int digg_selected = com.ss.android.article.base.R.drawable.digg_selected;
    public static final int musicTypeTag = com.ss.android.article.base.R.drawable.music_type_tag;
}
