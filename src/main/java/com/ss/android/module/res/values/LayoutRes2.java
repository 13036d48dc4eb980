package com.ss.android.module.res.values;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class LayoutRes2 {
    public static final int dialogLayout = com.ss.android.article.base.R.layout.dialog_layout;
    public static final int itemLayout = com.ss.android.article.base.R.layout.item_layout;
}
