package com.ss.android.dialog.theme;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class Styles {
    public static final int formDialog = com.ss.android.article.base.R.style.form_dialog;
}
