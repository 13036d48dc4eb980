package com.ss.android.common.res;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ResId {
    public static final int delete_text = com.ss.android.article.base.R.id.delete_text;
    public static final int loading_flash_view = com.ss.android.article.base.R.id.loading_flash_view;
    public static final int transition_image = com.ss.android.article.base.R.id.transition_image;
}
