package com.ss.android.pay;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class PayMessages {
    public static final class ErrorStrings {
        public static final int payError = com.ss.android.article.base.R.drawable.pay_error;
    }

    public static final class NoticeStrings {
        public static final int wxNotInstalled = com.ss.android.article.base.R.string.wx_not_installed;
    }
}
