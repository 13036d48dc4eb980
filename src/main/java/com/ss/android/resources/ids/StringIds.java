package com.ss.android.resources.ids;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class StringIds {
    public static final int defaultActionText = com.ss.android.article.base.R.string.default_action_text;
}
