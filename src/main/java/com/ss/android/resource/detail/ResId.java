/*
 * Holds int view ids from R.id for detail screens. Most name containers, stubs, footers and bars,
 * and most fields keep the resource name. The serialCatalogStub and tag* fields use camelCase
 * instead. Each int only identifies a resource, and finding a view with it works only in layouts
 * that declare that id.
 */
package com.ss.android.resource.detail;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ResId {
    public static final int content_view = com.ss.android.article.base.R.id.content_view;
    /**
     * Fields are not in alphabetical order here: the two stubs come before delete_view, which
     * sorts ahead of error_stub. Do not assume an order when searching this class.
     */
    public static final int delete_stub = com.ss.android.article.base.R.id.delete_stub;
    public static final int error_stub = com.ss.android.article.base.R.id.error_stub;
    public static final int delete_view = com.ss.android.article.base.R.id.delete_view;
    public static final int detail_holder_root = com.ss.android.article.base.R.id.detail_holder_root;
    public static final int detail_list = com.ss.android.article.base.R.id.detail_list;
    public static final int detail_scroll_view = com.ss.android.article.base.R.id.detail_scroll_view;
    public static final int detail_toolbar = com.ss.android.article.base.R.id.detail_toolbar;
    public static final int detail_web_view = com.ss.android.article.base.R.id.detail_web_view;
    public static final int drawer_close = com.ss.android.article.base.R.id.drawer_close;
    /**
     * error_view and error_stub are separate ids, so a lookup with one never returns the view
     * declared with the other.
     */
    public static final int error_view = com.ss.android.article.base.R.id.error_view;
    public static final int footer_hint = com.ss.android.article.base.R.id.footer_hint;
    public static final int footer_state = com.ss.android.article.base.R.id.footer_state;
    public static final int footer_text = com.ss.android.article.base.R.id.footer_text;
    public static final int fullscreen_container = com.ss.android.article.base.R.id.fullscreen_container;
    public static final int fullscreen_video_frame = com.ss.android.article.base.R.id.fullscreen_video_frame;
    public static final int header_layout = com.ss.android.article.base.R.id.header_layout;
    public static final int list_container = com.ss.android.article.base.R.id.list_container;
    public static final int overlay_view = com.ss.android.article.base.R.id.overlay_view;
    public static final int progress_bar = com.ss.android.article.base.R.id.progress_bar;
    public static final int reward_view = com.ss.android.article.base.R.id.reward_view;
    /**
     * Reads R.id.serial_catalog_stub under a camelCase name.
     */
    public static final int serialCatalogStub = com.ss.android.article.base.R.id.serial_catalog_stub;
    public static final int swipe_overlay = com.ss.android.article.base.R.id.swipe_overlay;
    /**
     * The four tag fields read tag_content_loaded, tag_page_extra, tag_page_state and tag_url.
     * Like every R.id value they are ordinary ints, and any use beyond that is decided by the
     * reading code.
     */
    public static final int tagContentLoaded = com.ss.android.article.base.R.id.tag_content_loaded;
    public static final int tagPageExtra = com.ss.android.article.base.R.id.tag_page_extra;
    public static final int tagPageState = com.ss.android.article.base.R.id.tag_page_state;
    public static final int tagUrl = com.ss.android.article.base.R.id.tag_url;
    public static final int top_bar = com.ss.android.article.base.R.id.top_bar;
    public static final int top_bar_action = com.ss.android.article.base.R.id.top_bar_action;
    /**
     * web_container and detail_web_view are distinct ids, so each names its own view in whichever
     * layout declares it.
     */
    public static final int web_container = com.ss.android.article.base.R.id.web_container;
}
