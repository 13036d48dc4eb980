package com.ss.android.res.detail;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ResStyle {
    public static final int ad_form_dialog = com.ss.android.article.base.R.style.ad_form_dialog;
}
