/*
 * Gives this package's code the ids of color and string resources declared by the article base
 * module, each copied from that module's R class under the same or a camel-case name.
 */
package com.bytedance.polaris;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class PolarisStringIds {
    /**
     * The default status bar color and the four dark status bar colors.
     */
    public static final class color {
        public static final int dark_status_bar_primary = com.ss.android.article.base.R.color.dark_status_bar_primary;
        public static final int dark_status_bar_quaternary = com.ss.android.article.base.R.color.dark_status_bar_quaternary;
        public static final int dark_status_bar_secondary = com.ss.android.article.base.R.color.dark_status_bar_secondary;
        public static final int dark_status_bar_tertiary = com.ss.android.article.base.R.color.dark_status_bar_tertiary;
        public static final int status_bar_default = com.ss.android.article.base.R.color.status_bar_default;
    }

    /**
     * The fallback error tip and tips named after numeric error codes. Polaris.request reports
     * 10001 for an I/O failure, 10002 for an empty or unsuccessful response and 10003 when no user
     * is logged in.
     */
    public static final class string {
        public static final int defaultErrorTip = com.ss.android.article.base.R.string.default_error_tip;
        public static final int err10001Tip = com.ss.android.article.base.R.string.err10001_tip;
        public static final int err10002Tip = com.ss.android.article.base.R.string.err10002_tip;
        public static final int err10003Tip = com.ss.android.article.base.R.string.err10003_tip;
        public static final int err10004Tip = com.ss.android.article.base.R.string.err10004_tip;
        public static final int err10006Tip = com.ss.android.article.base.R.string.err10006_tip;
        public static final int err10007Tip = com.ss.android.article.base.R.string.err10007_tip;
    }
}
