/*
 * Gives constant names to the view ids of the detail list screen and its top bar, each one read
 * from the article base module's generated R class, so a missing id stops the build here.
 */
package com.ss.android.resources.values;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ResId {
    /**
     * Only this field is renamed to camel case; the others keep the resource's own snake_case
     * name, and callers must use them as written.
     */
    public static final int detailRoot = com.ss.android.article.base.R.id.detail_root;
    public static final int list_container = com.ss.android.article.base.R.id.list_container;
    public static final int detail_list = com.ss.android.article.base.R.id.detail_list;
    public static final int header_layout = com.ss.android.article.base.R.id.header_layout;
    public static final int error_view = com.ss.android.article.base.R.id.error_view;
    public static final int content_view = com.ss.android.article.base.R.id.content_view;
    public static final int footer_state = com.ss.android.article.base.R.id.footer_state;
    public static final int footer_hint = com.ss.android.article.base.R.id.footer_hint;
    public static final int top_bar = com.ss.android.article.base.R.id.top_bar;
    public static final int drawer_close = com.ss.android.article.base.R.id.drawer_close;
    public static final int top_bar_action = com.ss.android.article.base.R.id.top_bar_action;
}
