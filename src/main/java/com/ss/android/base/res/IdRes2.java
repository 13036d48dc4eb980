package com.ss.android.base.res;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource,
 * but for the main tab indicator's title and icon, which MainTabManager looks up as tv_name and iv_icon.
 */
public final class IdRes2 {
    public static final int banner_action = com.ss.android.article.base.R.id.banner_action;
    public static final int banner_icon = com.ss.android.article.base.R.id.banner_icon;
    public static final int banner_layout = com.ss.android.article.base.R.id.banner_layout;
    public static final int banner_text = com.ss.android.article.base.R.id.banner_text;
    public static final int main_tab_background = com.ss.android.article.base.R.id.main_tab_background;
    public static final int main_tab_icon = com.ss.android.article.base.R.id.iv_icon;
    public static final int main_tab_indicator = com.ss.android.article.base.R.id.main_tab_indicator;
    public static final int main_tab_tag = com.ss.android.article.base.R.id.main_tab_tag;
    public static final int main_tab_title = com.ss.android.article.base.R.id.tv_name;
    public static final int view_pager = com.ss.android.article.base.R.id.view_pager;
}
