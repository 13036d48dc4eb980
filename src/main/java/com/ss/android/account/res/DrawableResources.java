package com.ss.android.account.res;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class DrawableResources {
    public static final int inputBackground = com.ss.android.article.base.R.drawable.input_background;
}
