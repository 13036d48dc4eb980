package com.ss.android.res.values;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class StyleRes {
    public static final int overlayTitle = com.ss.android.article.base.R.style.overlay_title;
}
