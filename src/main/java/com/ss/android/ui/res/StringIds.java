package com.ss.android.ui.res;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class StringIds {
    public static final int adButtonDefaultText = com.ss.android.article.base.R.string.ad_button_default_text;
}
