package com.ss.android.resource.values;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class StringIds {
    public static final int LIKE_NORMAL = com.ss.android.article.base.R.string.like_normal;
    public static final int LIKE_SELECTED = com.ss.android.article.base.R.string.like_selected;
    public static final int likeText = com.ss.android.article.base.R.string.like_text;
    public static final int likedText = com.ss.android.article.base.R.string.liked_text;
}
