/*
 * Aliases layout resource ids from com.ss.android.article.base.R.layout for the detail screen: the
 * fragment in four variants, comment bar and panel, empty-data indicator, guide flow, error
 * layout, bottom bar, title bars and top-type view.
 */
package com.ss.android.ugc.detail.res;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class LayoutRes2 {
    public static final int commentBar = com.ss.android.article.base.R.layout.comment_bar;
    public static final int commentPanel = com.ss.android.article.base.R.layout.comment_panel;
    /**
     * Each of the four detailFragment constants reads a different layout. Choosing one therefore
     * picks a different XML file, not a flag on one file.
     */
    public static final int detailFragment = com.ss.android.article.base.R.layout.detail_fragment;
    public static final int detailFragmentType2 = com.ss.android.article.base.R.layout.detail_fragment_type2;
    public static final int detailFragmentType3 = com.ss.android.article.base.R.layout.detail_fragment_type3;
    public static final int detailFragmentType4 = com.ss.android.article.base.R.layout.detail_fragment_type4;
    public static final int empty_data_status_indicator = com.ss.android.article.base.R.layout.empty_data_status_indicator;
    public static final int guide_flow = com.ss.android.article.base.R.layout.guide_flow;
    public static final int short_video_bottom_bar = com.ss.android.article.base.R.layout.short_video_bottom_bar;
    public static final int short_video_detail_error_layout = com.ss.android.article.base.R.layout.short_video_detail_error_layout;
    public static final int short_video_title_bar = com.ss.android.article.base.R.layout.short_video_title_bar;
    public static final int short_video_top_type = com.ss.android.article.base.R.layout.short_video_top_type;
    /**
     * tiktok_title_bar and tiktok_title_bar_title are separate layouts, as are
     * short_video_title_bar and short_video_top_type.
     */
    public static final int tiktok_title_bar = com.ss.android.article.base.R.layout.tiktok_title_bar;
    public static final int tiktok_title_bar_title = com.ss.android.article.base.R.layout.tiktok_title_bar_title;
}
