package com.ss.android.ugc.detail.res;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ColorRes2 {
    public static final int dialog_text_color = com.ss.android.article.base.R.color.dialog_text_color;
    public static final int digg_text_normal = com.ss.android.article.base.R.color.digg_text_normal;
    public static final int digg_text_selected = com.ss.android.article.base.R.color.digg_text_selected;
}
