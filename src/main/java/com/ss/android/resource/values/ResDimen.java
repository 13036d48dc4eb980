package com.ss.android.resource.values;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ResDimen {
    public static final int image_save_dialog_height = com.ss.android.article.base.R.dimen.image_save_dialog_height;
    public static final int image_save_dialog_width = com.ss.android.article.base.R.dimen.image_save_dialog_width;
    public static final int relatedGridSpacing = com.ss.android.article.base.R.dimen.related_grid_spacing;
}
