package com.ss.android.resource.values;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class AnimRes {
    public static final int bar_hide = com.ss.android.article.base.R.anim.bar_hide;
    public static final int bar_show = com.ss.android.article.base.R.anim.bar_show;
}
