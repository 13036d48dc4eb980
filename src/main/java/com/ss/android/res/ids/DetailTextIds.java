package com.ss.android.res.ids;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class DetailTextIds {
    public static final int large_image_dialog_cancel = com.ss.android.article.base.R.string.large_image_dialog_cancel;
    public static final int large_image_dialog_confirm = com.ss.android.article.base.R.string.large_image_dialog_confirm;
    public static final int large_image_dialog_message = com.ss.android.article.base.R.string.large_image_dialog_message;
    public static final int large_image_dialog_title = com.ss.android.article.base.R.string.large_image_dialog_title;
    public static final int transcode_error_toast = com.ss.android.article.base.R.string.transcode_error_toast;
}
