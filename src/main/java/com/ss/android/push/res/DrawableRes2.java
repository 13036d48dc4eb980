package com.ss.android.push.res;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class DrawableRes2 {
    public static final int push_guide_default = com.ss.android.article.base.R.drawable.push_guide_default;
    public static final int push_guide_optimized = com.ss.android.article.base.R.drawable.push_guide_optimized;
    public static final int push_guide_plain = com.ss.android.article.base.R.drawable.push_guide_plain;
}
