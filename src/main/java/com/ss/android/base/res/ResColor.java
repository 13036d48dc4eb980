package com.ss.android.base.res;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ResColor {
    public static final int urlEditText = com.ss.android.article.base.R.color.url_edit_text;
}
