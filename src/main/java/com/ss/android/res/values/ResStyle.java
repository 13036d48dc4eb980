package com.ss.android.res.values;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ResStyle {
    public static final int form_dialog_theme = com.ss.android.article.base.R.style.form_dialog_theme;
}
