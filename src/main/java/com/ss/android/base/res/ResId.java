package com.ss.android.base.res;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ResId {
    public static final int urlEditCancel = com.ss.android.article.base.R.id.url_edit_cancel;
    public static final int urlEditClear = com.ss.android.article.base.R.id.url_edit_clear;
    public static final int urlEditDivider = com.ss.android.article.base.R.id.url_edit_divider;
    public static final int urlEditInput = com.ss.android.article.base.R.id.url_edit_input;
}
