package com.ss.android.res.values;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ResLayout {
    public static final int related_cover_layout = com.ss.android.article.base.R.layout.related_cover_layout;
    public static final int related_images_layout = com.ss.android.article.base.R.layout.related_images_layout;
}
