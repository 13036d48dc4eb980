package com.ss.android.ugc.detail.res;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class IdRes {
    public static final int collect_icon = com.ss.android.article.base.R.id.collect_icon;
    public static final int collect_text = com.ss.android.article.base.R.id.collect_text;
    public static final int comment_count = com.ss.android.article.base.R.id.comment_count;
    public static final int comment_icon = com.ss.android.article.base.R.id.comment_icon;
    public static final int digg_layout = com.ss.android.article.base.R.id.digg_layout;
    public static final int interaction_view = com.ss.android.article.base.R.id.interaction_view;
    public static final int left_container = com.ss.android.article.base.R.id.left_container;
    public static final int right_container = com.ss.android.article.base.R.id.right_container;
}
