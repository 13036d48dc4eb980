package com.ss.android.base.res;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class DetailStringIds {
    public static final int urlEditBackground = com.ss.android.article.base.R.drawable.url_edit_background;
    public static final int urlEditCancelIcon = com.ss.android.article.base.R.drawable.url_edit_cancel_icon;
    public static final int urlEditClearIcon = com.ss.android.article.base.R.drawable.url_edit_clear_icon;
    public static final int urlEditDividerBackground = com.ss.android.article.base.R.drawable.url_edit_divider_background;
}
