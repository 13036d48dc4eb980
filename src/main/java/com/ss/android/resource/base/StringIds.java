package com.ss.android.resource.base;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class StringIds {
    public static final int ss_toast_platform_follow_failed = com.ss.android.article.base.R.string.ss_toast_platform_follow_failed;
    public static final int ss_toast_user_follow_failed = com.ss.android.article.base.R.string.ss_toast_user_follow_failed;
}
