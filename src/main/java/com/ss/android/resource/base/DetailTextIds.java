package com.ss.android.resource.base;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class DetailTextIds {
    public static final int serialCatalogCount = com.ss.android.article.base.R.string.serial_catalog_count;
}
