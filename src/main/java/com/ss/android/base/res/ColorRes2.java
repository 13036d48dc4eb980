package com.ss.android.base.res;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ColorRes2 {
    public static final int activity_background = com.ss.android.article.base.R.color.activity_background;
    public static final int main_tab_text_color = com.ss.android.article.base.R.color.main_tab_text_color;
    public static final int right_btn_text_color = com.ss.android.article.base.R.color.right_btn_text_color;
}
