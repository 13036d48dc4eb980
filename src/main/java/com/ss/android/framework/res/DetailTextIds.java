package com.ss.android.framework.res;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class DetailTextIds {
    public static final int publishDateFormat = com.ss.android.article.base.R.string.publish_date_format;
}
