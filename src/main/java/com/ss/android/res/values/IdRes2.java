package com.ss.android.res.values;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class IdRes2 {
    public static final int searchFragmentContainer = com.ss.android.article.base.R.id.search_fragment_container;
}
