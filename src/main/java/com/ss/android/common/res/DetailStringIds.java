package com.ss.android.common.res;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class DetailStringIds {
    public static final int action_background = com.ss.android.article.base.R.drawable.action_background;
}
