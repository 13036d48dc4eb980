/*
 * Holds int color ids copied one to one from R.color, with each field keeping the resource's
 * snake_case name unchanged. Each int names a color or color state list resource. Callers resolve
 * it to an actual color through the Android Resources APIs.
 */
package com.ss.android.res.values;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ResColor {
    public static final int button_text = com.ss.android.article.base.R.color.button_text;
    public static final int button_text_highlight = com.ss.android.article.base.R.color.button_text_highlight;
    public static final int download_button_text = com.ss.android.article.base.R.color.download_button_text;
    public static final int duration_text = com.ss.android.article.base.R.color.duration_text;
    public static final int image_placeholder = com.ss.android.article.base.R.color.image_placeholder;
    public static final int secondary_text = com.ss.android.article.base.R.color.secondary_text;
    public static final int sub_text = com.ss.android.article.base.R.color.sub_text;
    public static final int tag_text = com.ss.android.article.base.R.color.tag_text;
    /**
     * title_highlight, title_read and title_unread are three independent ids. Any choice among
     * them is made by the code that reads this class, not here.
     */
    public static final int title_highlight = com.ss.android.article.base.R.color.title_highlight;
    public static final int title_read = com.ss.android.article.base.R.color.title_read;
    public static final int title_unread = com.ss.android.article.base.R.color.title_unread;
}
