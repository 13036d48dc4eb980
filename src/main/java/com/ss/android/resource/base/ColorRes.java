package com.ss.android.resource.base;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ColorRes {
    public static final int sourceLabelDivider = com.ss.android.article.base.R.color.source_label_divider;
    public static final int sourceLabelText = com.ss.android.article.base.R.color.source_label_text;
}
