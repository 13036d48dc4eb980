package com.ss.android.resource.base;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ResDrawable {
    public static final int bg_detail_ad = com.ss.android.article.base.R.drawable.bg_detail_ad;
    public static final int original_icon = com.ss.android.article.base.R.drawable.original_icon;
    public static final int selector_detail_item_bg = com.ss.android.article.base.R.drawable.selector_detail_item_bg;
    public static final int toast_error_icon = com.ss.android.article.base.R.drawable.toast_error_icon;
}
