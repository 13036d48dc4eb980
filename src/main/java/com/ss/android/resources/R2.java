/*
 * Mirrors the nested drawable, id, layout and string classes of the base module's R, so code can
 * write R2.drawable.ic_close in the same shape as R.drawable.ic_close. Each nested class copies
 * only the ids it lists. R2 has no fields of its own, and the nested classes are reached
 * statically without creating instances.
 */
package com.ss.android.resources;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class R2 {
    /**
     * Drawable ids for lookups such as ImageView.setImageResource or Context.getDrawable. Each
     * lookup resolves the int against the current configuration.
     */
    public static final class drawable {
        public static final int default_redpacket_image = com.ss.android.article.base.R.drawable.default_redpacket_image;
        public static final int ic_close = com.ss.android.article.base.R.drawable.ic_close;
        public static final int ic_close_dark = com.ss.android.article.base.R.drawable.ic_close_dark;
        public static final int ic_close_light = com.ss.android.article.base.R.drawable.ic_close_light;
        public static final int ic_notification_small = com.ss.android.article.base.R.drawable.ic_notification_small;
        public static final int ic_notification_small_legacy = com.ss.android.article.base.R.drawable.ic_notification_small_legacy;
        public static final int ic_redpacket = com.ss.android.article.base.R.drawable.ic_redpacket;
        public static final int ic_redpacket_secondary = com.ss.android.article.base.R.drawable.ic_redpacket_secondary;
    }

    /**
     * View ids. findViewById, or RemoteViews setters such as setTextViewText, locate a view by
     * this int inside the inflated layout.
     */
    public static final class id {
        public static final int article_content = com.ss.android.article.base.R.id.article_content;
        public static final int article_image = com.ss.android.article.base.R.id.article_image;
        public static final int article_label = com.ss.android.article.base.R.id.article_label;
        public static final int article_layout = com.ss.android.article.base.R.id.article_layout;
        public static final int box_layout = com.ss.android.article.base.R.id.box_layout;
        public static final int close_button = com.ss.android.article.base.R.id.close_button;
        public static final int close_icon = com.ss.android.article.base.R.id.close_icon;
        public static final int close_icon_alt = com.ss.android.article.base.R.id.close_icon_alt;
        public static final int coin_layout = com.ss.android.article.base.R.id.coin_layout;
        public static final int notification_header = com.ss.android.article.base.R.id.notification_header;
        public static final int redpacket_content = com.ss.android.article.base.R.id.redpacket_content;
        public static final int redpacket_icon = com.ss.android.article.base.R.id.redpacket_icon;
        public static final int redpacket_secondary_icon = com.ss.android.article.base.R.id.redpacket_secondary_icon;
        public static final int redpacket_sub_content = com.ss.android.article.base.R.id.redpacket_sub_content;
        /**
         * redpacket_title and the other redpacket ids are separate R.id entries, so each names a
         * distinct view.
         */
        public static final int redpacket_title = com.ss.android.article.base.R.id.redpacket_title;
    }

    /**
     * Layout ids, passed as the int argument of LayoutInflater.inflate or the RemoteViews
     * constructor. The layout XML is not read until one of those inflates it.
     */
    public static final class layout {
        public static final int ak_notification_redpacket_builtin = com.ss.android.article.base.R.layout.ak_notification_redpacket_builtin;
        public static final int ak_notification_redpacket_builtin_thin = com.ss.android.article.base.R.layout.ak_notification_redpacket_builtin_thin;
        public static final int ak_notification_redpacket_expanded = com.ss.android.article.base.R.layout.ak_notification_redpacket_expanded;
        public static final int ak_notification_redpacket_expanded_thin = com.ss.android.article.base.R.layout.ak_notification_redpacket_expanded_thin;
    }

    /**
     * String ids resolved with Context.getString, which throws Resources.NotFoundException when
     * the running resources lack the id.
     */
    public static final class string {
        public static final int redpacket_browser_title = com.ss.android.article.base.R.string.redpacket_browser_title;
        public static final int redpacket_notification_header = com.ss.android.article.base.R.string.redpacket_notification_header;
    }
}
