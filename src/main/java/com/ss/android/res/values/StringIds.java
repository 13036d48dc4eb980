package com.ss.android.res.values;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class StringIds {
    public static final int adLabel = com.ss.android.article.base.R.string.ad_label;
    public static final int searchTitle = com.ss.android.article.base.R.string.search_title;
    public static final int tipLoadingBusy = com.ss.android.article.base.R.string.tip_loading_busy;
    public static final int tipNewItemCount = com.ss.android.article.base.R.string.tip_new_item_count;
    public static final int tipNoNetwork = com.ss.android.article.base.R.string.tip_no_network;
}
