package com.ss.android.ugc.res;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ViewTagIds {
    public static final int IMPRESSION_RECORD = com.ss.android.article.base.R.id.impression_record;
}
