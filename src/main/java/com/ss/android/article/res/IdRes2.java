package com.ss.android.article.res;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class IdRes2 {
    public static final int image_info_tag = com.ss.android.article.base.R.id.image_info_tag;
    public static final int new_info_layout = com.ss.android.article.base.R.id.new_info_layout;
    public static final int new_info_stub = com.ss.android.article.base.R.id.new_info_stub;
}
