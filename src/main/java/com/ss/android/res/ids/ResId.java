package com.ss.android.res.ids;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ResId {
    public static final int webview_content_tag = com.ss.android.article.base.R.id.webview_content_tag;
    public static final int webview_extra_tag = com.ss.android.article.base.R.id.webview_extra_tag;
    public static final int webview_load_tag = com.ss.android.article.base.R.id.webview_load_tag;
}
