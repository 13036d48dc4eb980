/*
 * Groups the share feature's resource ids into nested classes named like R's own (color, dimen,
 * drawable, id, layout, string, style), so a reference reads ShareResources.drawable.toast_icon in
 * the same shape as R.drawable.toast_icon. Each field is a public static final int copied from the
 * base module's R when its nested class initializes. There are no methods and no state besides
 * these ids. Removing or renaming a resource in the base module breaks compilation here until its
 * field is changed.
 */
package com.ss.android.article.share;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ShareResources {
    /**
     * Lowercase nested class names follow R's convention rather than Java's class naming, which
     * keeps each reference path parallel to R.
     */
    public static final class color {
        public static final int cancel_text_color = com.ss.android.article.base.R.color.cancel_text_color;
        public static final int container_background = com.ss.android.article.base.R.color.container_background;
        public static final int dialog_background = com.ss.android.article.base.R.color.dialog_background;
    }

    /**
     * Only ids are held; the pixel sizes come from resolving these ids against the current
     * Resources.
     */
    public static final class dimen {
        public static final int centered_item_spacing = com.ss.android.article.base.R.dimen.centered_item_spacing;
        public static final int dialog_height = com.ss.android.article.base.R.dimen.dialog_height;
        public static final int dialog_width = com.ss.android.article.base.R.dimen.dialog_width;
        public static final int item_icon_size = com.ss.android.article.base.R.dimen.item_icon_size;
        public static final int row_edge_padding = com.ss.android.article.base.R.dimen.row_edge_padding;
        public static final int row_peek_width = com.ss.android.article.base.R.dimen.row_peek_width;
    }

    public static final class drawable {
        public static final int cancel_button_background = com.ss.android.article.base.R.drawable.cancel_button_background;
        public static final int icon_failure = com.ss.android.article.base.R.drawable.icon_failure;
        public static final int icon_placeholder = com.ss.android.article.base.R.drawable.icon_placeholder;
        public static final int icon_success = com.ss.android.article.base.R.drawable.icon_success;
        public static final int share_default_icon = com.ss.android.article.base.R.drawable.share_default_icon;
        public static final int share_default_thumb = com.ss.android.article.base.R.drawable.share_default_thumb;
        public static final int share_overlay_icon = com.ss.android.article.base.R.drawable.share_overlay_icon;
        /**
         * Copies the same R field as DrawableRes2.toast_icon, so both fields hold one id.
         */
        public static final int toast_icon = com.ss.android.article.base.R.drawable.toast_icon;
    }

    /**
     * The top, middle and bottom groups each have a container id and a recycler id, and all six
     * are distinct.
     */
    public static final class id {
        public static final int bottom_container = com.ss.android.article.base.R.id.bottom_container;
        public static final int bottom_recycler = com.ss.android.article.base.R.id.bottom_recycler;
        public static final int cancel_button = com.ss.android.article.base.R.id.cancel_button;
        public static final int middle_container = com.ss.android.article.base.R.id.middle_container;
        public static final int middle_recycler = com.ss.android.article.base.R.id.middle_recycler;
        public static final int root_view = com.ss.android.article.base.R.id.root_view;
        public static final int top_container = com.ss.android.article.base.R.id.top_container;
        public static final int top_recycler = com.ss.android.article.base.R.id.top_recycler;
    }

    public static final class layout {
        public static final int share_dialog = com.ss.android.article.base.R.layout.share_dialog;
        /**
         * share_text_dialog names both a layout here and a style below; they come from different R
         * classes, so the two ids differ and the enclosing class keeps them apart.
         */
        public static final int share_text_dialog = com.ss.android.article.base.R.layout.share_text_dialog;
    }

    /**
     * The string ids are resolved against the current Resources where they are used, so the text
     * follows the device locale.
     */
    public static final class string {
        public static final int app_name = com.ss.android.article.base.R.string.app_name;
        public static final int link_copied = com.ss.android.article.base.R.string.link_copied;
        public static final int qq_unavailable = com.ss.android.article.base.R.string.qq_unavailable;
        public static final int share_chooser_title = com.ss.android.article.base.R.string.share_chooser_title;
        public static final int share_text = com.ss.android.article.base.R.string.share_text;
        public static final int share_text_empty_tip = com.ss.android.article.base.R.string.share_text_empty_tip;
        public static final int weixin_unavailable = com.ss.android.article.base.R.string.weixin_unavailable;
    }

    public static final class style {
        public static final int bottom_dialog_animation = com.ss.android.article.base.R.style.bottom_dialog_animation;
        /**
         * The same name as the layout above but a style resource, so it holds a different id.
         */
        public static final int share_text_dialog = com.ss.android.article.base.R.style.share_text_dialog;
    }
}
