package com.ss.android.ui.res;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ColorRes2 {
    public static final int adLabelText = com.ss.android.article.base.R.color.ad_label_text;
    public static final int adLabelVideoText = com.ss.android.article.base.R.color.ad_label_video_text;
    public static final int background = com.ss.android.article.base.R.color.background;
    public static final int progressVideoBackground = com.ss.android.article.base.R.color.progress_video_background;
}
