package com.ss.android.resources.values;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ResId {
    public static final int detailRoot = com.ss.android.article.base.R.id.detail_root;
}
