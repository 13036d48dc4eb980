package com.ss.android.framework.res;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ResColor {
    public static final int alert_title_text = com.ss.android.article.base.R.color.alert_title_text;
    public static final int bottom_title_text = com.ss.android.article.base.R.color.bottom_title_text;
    public static final int detail_background = com.ss.android.article.base.R.color.detail_background;
    public static final int large_image_title_text = com.ss.android.article.base.R.color.large_image_title_text;
    public static final int more_text = com.ss.android.article.base.R.color.more_text;
}
