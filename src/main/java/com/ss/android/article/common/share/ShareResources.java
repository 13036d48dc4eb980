/*
 * Gathers the resource ids the share code uses under nested classes, one per resource type, laid
 * out like R so callers write ShareResources.string.share_text the way they would write
 * R.string.share_text. Each field only copies the id held by the field of the same name in
 * com.ss.android.article.base.R. Renaming or removing one of those resources therefore stops this
 * class from compiling, and a resource the share code newly needs must get a field here too.
 */
package com.ss.android.article.common.share;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ShareResources {
    /**
     * Colour ids. The colour an id gives is picked at run time by the resource qualifiers in force
     * for the Context that resolves it, so nothing here fixes the value.
     */
    public static final class color {
        public static final int cancel_text = com.ss.android.article.base.R.color.cancel_text;
        public static final int divider = com.ss.android.article.base.R.color.divider;
        public static final int share_row_background = com.ss.android.article.base.R.color.share_row_background;
    }

    /**
     * Dimension ids. They are ids, not sizes; a caller turns one into pixels through Resources,
     * which applies the screen density.
     */
    public static final class dimen {
        public static final int share_item_spacing = com.ss.android.article.base.R.dimen.share_item_spacing;
        public static final int share_item_width = com.ss.android.article.base.R.dimen.share_item_width;
        public static final int share_row_padding = com.ss.android.article.base.R.dimen.share_row_padding;
        public static final int share_row_peek_width = com.ss.android.article.base.R.dimen.share_row_peek_width;
    }

    /**
     * Drawable ids, all resolved from the resources that generate com.ss.android.article.base.R.
     */
    public static final class drawable {
        public static final int cancel_button_background = com.ss.android.article.base.R.drawable.cancel_button_background;
        public static final int ic_action_add_pgc_to_desktop = com.ss.android.article.base.R.drawable.ic_action_add_pgc_to_desktop;
        public static final int ic_action_dislike = com.ss.android.article.base.R.drawable.ic_action_dislike;
        public static final int ic_action_favor = com.ss.android.article.base.R.drawable.ic_action_favor;
        public static final int ic_action_report = com.ss.android.article.base.R.drawable.ic_action_report;
        public static final int ic_share_fail = com.ss.android.article.base.R.drawable.ic_share_fail;
        public static final int toast_icon = com.ss.android.article.base.R.drawable.toast_icon;
    }

    /**
     * View ids live in their own namespace, so id.divider and color.divider share a name yet are
     * different ids of different resource types.
     */
    public static final class id {
        public static final int divider = com.ss.android.article.base.R.id.divider;
    }

    /**
     * Layout id, to be inflated into views through a LayoutInflater.
     */
    public static final class layout {
        public static final int base_action_dialog = com.ss.android.article.base.R.layout.base_action_dialog;
    }

    /**
     * String ids. The text each one gives is chosen from the current locale's values when it is
     * resolved, so none of the wording is fixed here.
     */
    public static final class string {
        public static final int action_add_pgc_to_desktop = com.ss.android.article.base.R.string.action_add_pgc_to_desktop;
        public static final int action_dislike = com.ss.android.article.base.R.string.action_dislike;
        public static final int action_favor = com.ss.android.article.base.R.string.action_favor;
        public static final int action_pgc = com.ss.android.article.base.R.string.action_pgc;
        public static final int action_report = com.ss.android.article.base.R.string.action_report;
        public static final int app_download_url = com.ss.android.article.base.R.string.app_download_url;
        public static final int app_name = com.ss.android.article.base.R.string.app_name;
        public static final int default_share_title = com.ss.android.article.base.R.string.default_share_title;
        public static final int link_share_content_format = com.ss.android.article.base.R.string.link_share_content_format;
        public static final int link_share_suffix = com.ss.android.article.base.R.string.link_share_suffix;
        public static final int link_share_title_format = com.ss.android.article.base.R.string.link_share_title_format;
        public static final int qq_not_supported = com.ss.android.article.base.R.string.qq_not_supported;
        public static final int share_channel_other_format = com.ss.android.article.base.R.string.share_channel_other_format;
        public static final int share_channel_own_format = com.ss.android.article.base.R.string.share_channel_own_format;
        public static final int share_close = com.ss.android.article.base.R.string.share_close;
        public static final int share_content_download = com.ss.android.article.base.R.string.share_content_download;
        public static final int share_content_empty = com.ss.android.article.base.R.string.share_content_empty;
        public static final int share_content_footer = com.ss.android.article.base.R.string.share_content_footer;
        public static final int share_content_header = com.ss.android.article.base.R.string.share_content_header;
        public static final int share_content_tip = com.ss.android.article.base.R.string.share_content_tip;
        public static final int share_count_format = com.ss.android.article.base.R.string.share_count_format;
        public static final int share_fail = com.ss.android.article.base.R.string.share_fail;
        public static final int share_favored = com.ss.android.article.base.R.string.share_favored;
        public static final int share_image_format = com.ss.android.article.base.R.string.share_image_format;
        public static final int share_image_title = com.ss.android.article.base.R.string.share_image_title;
        public static final int share_original_link = com.ss.android.article.base.R.string.share_original_link;
        public static final int share_report = com.ss.android.article.base.R.string.share_report;
        public static final int share_subject_format = com.ss.android.article.base.R.string.share_subject_format;
        public static final int share_text = com.ss.android.article.base.R.string.share_text;
    }

    /**
     * Style id. A style takes effect only where a view or dialog is built with it.
     */
    public static final class style {
        public static final int share_dialog = com.ss.android.article.base.R.style.share_dialog;
    }
}
