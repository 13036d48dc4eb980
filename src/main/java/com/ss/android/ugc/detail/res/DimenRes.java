package com.ss.android.ugc.detail.res;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class DimenRes {
    public static final int avatarSize = com.ss.android.article.base.R.dimen.avatar_size;
    public static final int bottom_bar_offset = com.ss.android.article.base.R.dimen.bottom_bar_offset;
}
