package com.ss.android.common.res;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ResColor {
    public static final int action_text_color = com.ss.android.article.base.R.color.action_text_color;
    public static final int delete_text_color = com.ss.android.article.base.R.color.delete_text_color;
    public static final int delete_view_bg = com.ss.android.article.base.R.color.delete_view_bg;
}
