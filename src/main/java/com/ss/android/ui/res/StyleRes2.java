package com.ss.android.ui.res;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class StyleRes2 {
    public static final int formDialogTheme = com.ss.android.article.base.R.style.form_dialog_theme;
}
