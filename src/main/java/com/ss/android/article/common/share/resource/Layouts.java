package com.ss.android.article.common.share.resource;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class Layouts {
    public static final int DETAIL_ACTION_DIALOG = com.ss.android.article.base.R.layout.detail_action_dialog;
}
