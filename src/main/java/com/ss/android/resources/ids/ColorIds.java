package com.ss.android.resources.ids;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ColorIds {
    public static final int actionText = com.ss.android.article.base.R.color.action_text;
    public static final int sourceText = com.ss.android.article.base.R.color.source_text;
    public static final int wideActionBackground = com.ss.android.article.base.R.color.wide_action_background;
    public static final int wideActionText = com.ss.android.article.base.R.color.wide_action_text;
}
