package com.ss.android.account.res;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class IdResources {
    public static final int codeInput = com.ss.android.article.base.R.id.code_input;
    public static final int mobileInput = com.ss.android.article.base.R.id.mobile_input;
}
