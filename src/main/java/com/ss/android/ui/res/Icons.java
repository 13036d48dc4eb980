package com.ss.android.ui.res;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class Icons {
    public static final int FAILED = com.ss.android.article.base.R.drawable.failed;
}
