package com.ss.android.account.res;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class DimenResources {
    public static final int inputPaddingRight = com.ss.android.article.base.R.dimen.input_padding_right;
}
