package com.ss.android.ui.style;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class DialogStyles {
    public static final int FORM_DIALOG = com.ss.android.article.base.R.style.form_dialog;
}
