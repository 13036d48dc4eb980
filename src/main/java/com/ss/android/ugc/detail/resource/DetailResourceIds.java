package com.ss.android.ugc.detail.resource;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class DetailResourceIds {
    public static final int noNetworkText = com.ss.android.article.base.R.string.no_network_text;
    public static final int shadowDialogRes = com.ss.android.article.base.R.string.shadow_dialog_res;
    public static final int shareDialogRes = com.ss.android.article.base.R.string.share_dialog_res;
}
