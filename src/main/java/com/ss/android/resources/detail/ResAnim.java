package com.ss.android.resources.detail;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ResAnim {
    public static final int panelIn = com.ss.android.article.base.R.anim.panel_in;
    public static final int panelOut = com.ss.android.article.base.R.anim.panel_out;
}
