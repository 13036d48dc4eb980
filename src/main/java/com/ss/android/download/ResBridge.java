package com.ss.android.download;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ResBridge {
    public static final class drawable {
        public static final int download_icon = com.ss.android.article.base.R.drawable.download_icon;
    }

    public static final class string {
        public static final int delete_download_cancel = com.ss.android.article.base.R.string.delete_download_cancel;
        public static final int delete_download_confirm = com.ss.android.article.base.R.string.delete_download_confirm;
        public static final int delete_download_message = com.ss.android.article.base.R.string.delete_download_message;
        public static final int delete_download_title = com.ss.android.article.base.R.string.delete_download_title;
        public static final int label_download_app_start = com.ss.android.article.base.R.string.label_download_app_start;
    }
}
