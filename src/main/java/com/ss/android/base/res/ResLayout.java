package com.ss.android.base.res;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ResLayout {
    public static final int urlEditDialog = com.ss.android.article.base.R.layout.url_edit_dialog;
}
