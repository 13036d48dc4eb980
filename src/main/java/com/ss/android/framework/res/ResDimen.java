package com.ss.android.framework.res;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ResDimen {
    public static final int related_item_spacing = com.ss.android.article.base.R.dimen.related_item_spacing;
}
