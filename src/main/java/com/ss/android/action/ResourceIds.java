/*
 * Aliases ids from the article base module's R class, grouped into nested classes by resource
 * kind: layout, string, style, color, drawable and view id. Each constant is a camelCase form of
 * its resource's snake_case name, so renaming or removing a resource means changing the matching
 * line here, or this class stops compiling.
 */
package com.ss.android.action;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ResourceIds {
    public static final class Layouts {
        public static final int commentDialogLayout = com.ss.android.article.base.R.layout.comment_dialog_layout;
    }

    /**
     * String ids, read with Context.getString or Resources.getString to get the text; the int
     * itself is an id, not text, so putting it straight into a string shows digits.
     */
    public static final class Strings {
        public static final int commentTitle = com.ss.android.article.base.R.string.comment_title;
        public static final int emptyContent = com.ss.android.article.base.R.string.empty_content;
        /**
         * The numbers in these three names are part of the resource names and are kept as they
         * stand.
         */
        public static final int errorCode12 = com.ss.android.article.base.R.string.error_code12;
        public static final int errorCode14 = com.ss.android.article.base.R.string.error_code14;
        public static final int errorCode15 = com.ss.android.article.base.R.string.error_code15;
        public static final int errorGeneric = com.ss.android.article.base.R.string.error_generic;
        public static final int loginExpired = com.ss.android.article.base.R.string.login_expired;
        public static final int networkUnavailable = com.ss.android.article.base.R.string.network_unavailable;
        public static final int replyTitle = com.ss.android.article.base.R.string.reply_title;
        public static final int sendFailed = com.ss.android.article.base.R.string.send_failed;
        public static final int sendSuccess = com.ss.android.article.base.R.string.send_success;
        public static final int shareSuccess = com.ss.android.article.base.R.string.share_success;
        public static final int shareTitle = com.ss.android.article.base.R.string.share_title;
    }

    /**
     * A style id, passed where a theme or style resource is expected rather than a color or
     * drawable.
     */
    public static final class Styles {
        public static final int commentDialogTheme = com.ss.android.article.base.R.style.comment_dialog_theme;
    }

    /**
     * Names pair up as light and night variants for title, input, input hint, count and footer,
     * while backgroundColor and nightBackgroundColor pair without the light prefix.
     */
    public static final class ThemeColors {
        public static final int backgroundColor = com.ss.android.article.base.R.color.background_color;
        public static final int lightCountColor = com.ss.android.article.base.R.color.light_count_color;
        public static final int lightFooterColor = com.ss.android.article.base.R.color.light_footer_color;
        public static final int lightInputColor = com.ss.android.article.base.R.color.light_input_color;
        public static final int lightInputHintColor = com.ss.android.article.base.R.color.light_input_hint_color;
        public static final int lightTitleColor = com.ss.android.article.base.R.color.light_title_color;
        public static final int nightBackgroundColor = com.ss.android.article.base.R.color.night_background_color;
        public static final int nightCountColor = com.ss.android.article.base.R.color.night_count_color;
        public static final int nightFooterColor = com.ss.android.article.base.R.color.night_footer_color;
        public static final int nightInputColor = com.ss.android.article.base.R.color.night_input_color;
        public static final int nightInputHintColor = com.ss.android.article.base.R.color.night_input_hint_color;
        public static final int nightTitleColor = com.ss.android.article.base.R.color.night_title_color;
        /**
         * textColors is a color resource id too; reading it with getColorStateList works whether
         * the resource is a single color or a state list.
         */
        public static final int textColors = com.ss.android.article.base.R.color.text_colors;
    }

    /**
     * Drawable ids, including the done and fail icons; resolve them with a drawable lookup, not as
     * colors.
     */
    public static final class ThemeDrawables {
        public static final int contentBackground = com.ss.android.article.base.R.drawable.content_background;
        public static final int dividerBackground = com.ss.android.article.base.R.drawable.divider_background;
        public static final int iconDone = com.ss.android.article.base.R.drawable.icon_done;
        public static final int iconFail = com.ss.android.article.base.R.drawable.icon_fail;
        public static final int titleBackground = com.ss.android.article.base.R.drawable.title_background;
    }

    public static final class ViewIds {
        public static final int close = com.ss.android.article.base.R.id.close;
        /**
         * content and contentViewId name two different R.id entries, as do count and countViewId,
         * so a view tagged with one is not found by findViewById with the other.
         */
        public static final int content = com.ss.android.article.base.R.id.content;
        public static final int contentViewId = com.ss.android.article.base.R.id.content_view_id;
        public static final int count = com.ss.android.article.base.R.id.count;
        public static final int countViewId = com.ss.android.article.base.R.id.count_view_id;
        public static final int dividerViewId = com.ss.android.article.base.R.id.divider_view_id;
        public static final int footerViewId = com.ss.android.article.base.R.id.footer_view_id;
        public static final int input = com.ss.android.article.base.R.id.input;
        public static final int loading = com.ss.android.article.base.R.id.loading;
        public static final int send = com.ss.android.article.base.R.id.send;
        public static final int title = com.ss.android.article.base.R.id.title;
        public static final int toolbar = com.ss.android.article.base.R.id.toolbar;
    }
}
