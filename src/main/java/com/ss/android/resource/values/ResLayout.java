package com.ss.android.resource.values;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ResLayout {
    public static final int image_save_dialog = com.ss.android.article.base.R.layout.image_save_dialog;
    public static final int relatedGridItem = com.ss.android.article.base.R.layout.related_grid_item;
}
