package com.ss.android.base.res;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ResStyle {
    public static final int urlEditDialogTheme = com.ss.android.article.base.R.style.url_edit_dialog_theme;
}
