package com.ss.android.resources.ids;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ResId {
    public static final int closeButton = com.ss.android.article.base.R.id.close_button;
    public static final int preferencesButton = com.ss.android.article.base.R.id.preferences_button;
    public static final int reloadButton = com.ss.android.article.base.R.id.reload_button;
    public static final int writeButton = com.ss.android.article.base.R.id.write_button;
}
