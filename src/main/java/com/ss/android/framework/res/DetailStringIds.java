package com.ss.android.framework.res;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class DetailStringIds {
    public static final int large_image_background = com.ss.android.article.base.R.drawable.large_image_background;
    public static final int more_arrow = com.ss.android.article.base.R.drawable.more_arrow;
    public static final int toastFailIcon = com.ss.android.article.base.R.drawable.toast_fail_icon;
}
