package com.ss.android.resource.base;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class IdRes2 {
    public static final int feed_item_holder = com.ss.android.article.base.R.id.feed_item_holder;
}
