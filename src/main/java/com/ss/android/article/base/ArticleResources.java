/*
 * Aliases share, red packet and toast string ids and two drawable ids from the base module's R,
 * keeping the snake_case resource names unchanged as field names.
 */
package com.ss.android.article.base;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ArticleResources {
    /**
     * String ids for share titles and descriptions and two toasts; red_packet_share_thumb_url is a
     * string resource too, so its url text comes from getString, not a drawable lookup.
     */
    public static final class ArticleStrings {
        public static final int answer_share_title_format = com.ss.android.article.base.R.string.answer_share_title_format;
        public static final int entry_share_description_format = com.ss.android.article.base.R.string.entry_share_description_format;
        public static final int red_packet_share_description = com.ss.android.article.base.R.string.red_packet_share_description;
        public static final int red_packet_share_thumb_url = com.ss.android.article.base.R.string.red_packet_share_thumb_url;
        public static final int red_packet_share_title = com.ss.android.article.base.R.string.red_packet_share_title;
        public static final int share_default_title = com.ss.android.article.base.R.string.share_default_title;
        public static final int toast_weixin_not_installed = com.ss.android.article.base.R.string.toast_weixin_not_installed;
        public static final int toast_weixin_register_failed = com.ss.android.article.base.R.string.toast_weixin_register_failed;
    }

    /**
     * Drawable ids: the default share thumbnail and a toast warning icon; resolve them with a
     * drawable lookup.
     */
    public static final class Drawable2 {
        public static final int share_default_thumb = com.ss.android.article.base.R.drawable.share_default_thumb;
        public static final int toast_icon_warning = com.ss.android.article.base.R.drawable.toast_icon_warning;
    }
}
