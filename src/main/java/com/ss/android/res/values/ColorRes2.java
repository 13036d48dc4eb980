package com.ss.android.res.values;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ColorRes2 {
    public static final int searchDayBackground = com.ss.android.article.base.R.color.search_day_background;
    public static final int searchNightBackground = com.ss.android.article.base.R.color.search_night_background;
    public static final int searchStatusBarDefault = com.ss.android.article.base.R.color.search_status_bar_default;
    public static final int searchStatusBarLight = com.ss.android.article.base.R.color.search_status_bar_light;
}
