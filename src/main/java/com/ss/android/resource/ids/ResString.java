package com.ss.android.resource.ids;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ResString {
    public static final int adDefaultButtonText = com.ss.android.article.base.R.string.ad_default_button_text;
    public static final int copyAction = com.ss.android.article.base.R.string.copy_action;
    public static final int copyDialogTitle = com.ss.android.article.base.R.string.copy_dialog_title;
    public static final int extraInfoFormat = com.ss.android.article.base.R.string.extra_info_format;
}
