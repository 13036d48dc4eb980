package com.ss.android.resource.ids;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ResDrawable {
    public static final int adImageBackground = com.ss.android.article.base.R.drawable.ad_image_background;
    public static final int avatarPlaceholder = com.ss.android.article.base.R.drawable.avatar_placeholder;
    public static final int buttonBackground = com.ss.android.article.base.R.drawable.button_background;
    public static final int commentItemBackground = com.ss.android.article.base.R.drawable.comment_item_background;
    public static final int thumbBackground = com.ss.android.article.base.R.drawable.thumb_background;
    public static final int userNameBackground = com.ss.android.article.base.R.drawable.user_name_background;
}
