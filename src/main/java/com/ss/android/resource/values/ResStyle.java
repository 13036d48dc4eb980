package com.ss.android.resource.values;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ResStyle {
    public static final int dialog_bottom_animation = com.ss.android.article.base.R.style.dialog_bottom_animation;
}
