/*
 * Gives this package's feed code named access to resource ids from the shared article-base R
 * class, grouped by kind in nested classes. Each field just holds the value of one R field and
 * computes nothing, so a resource renamed or removed in the base module stops this class from
 * compiling. Field names mix camel case and underscored forms, and a few resources can be reached
 * under two names, which yield the same id.
 */
package com.ss.android.lite.huoshan;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class Resources2 {
    /**
     * Holds only the feed background color; the other color ids used here sit in Misc.
     */
    public static final class Colors {
        public static final int feedBackground = com.ss.android.article.base.R.color.feed_background;
    }

    /**
     * Drawable ids; the int is only the id, so the image itself still has to be loaded through
     * Resources or a view setter.
     */
    public static final class Drawable2 {
        public static final int closeDrawable = com.ss.android.article.base.R.drawable.close_drawable;
        public static final int coverPlaceholder = com.ss.android.article.base.R.drawable.cover_placeholder;
        /**
         * Same value as coverPlaceholder above, since both read R.drawable.cover_placeholder; code
         * using either name gets the same image.
         */
        public static final int cover_placeholder = com.ss.android.article.base.R.drawable.cover_placeholder;
        public static final int errorIcon = com.ss.android.article.base.R.drawable.error_icon;
        public static final int placeholderDrawable = com.ss.android.article.base.R.drawable.placeholder_drawable;
        public static final int play_icon = com.ss.android.article.base.R.drawable.play_icon;
        public static final int toastIcon = com.ss.android.article.base.R.drawable.toast_icon;
        /**
         * toast_error_icon and toast_fail_icon read two different drawables, so they are not
         * interchangeable.
         */
        public static final int toast_error_icon = com.ss.android.article.base.R.drawable.toast_error_icon;
        public static final int toast_fail_icon = com.ss.android.article.base.R.drawable.toast_fail_icon;
    }

    /**
     * View ids from R.id. Most names are the camel-cased resource name, but content_stub,
     * cover_image, digg_count, info_layout, play_count and label keep the resource spelling. A
     * renamed field here has to be renamed at every reader.
     */
    public static final class Id {
        public static final int activity = com.ss.android.article.base.R.id.activity;
        public static final int avatar = com.ss.android.article.base.R.id.avatar;
        public static final int bottomClickArea = com.ss.android.article.base.R.id.bottom_click_area;
        public static final int bottomContainer = com.ss.android.article.base.R.id.bottom_container;
        public static final int bottomDivider = com.ss.android.article.base.R.id.bottom_divider;
        public static final int bottomFooter = com.ss.android.article.base.R.id.bottom_footer;
        public static final int bottomInfo = com.ss.android.article.base.R.id.bottom_info;
        public static final int bottomLeftIcon = com.ss.android.article.base.R.id.bottom_left_icon;
        public static final int bottomRightIcon = com.ss.android.article.base.R.id.bottom_right_icon;
        public static final int bottomTitle = com.ss.android.article.base.R.id.bottom_title;
        public static final int cardActions = com.ss.android.article.base.R.id.card_actions;
        public static final int cardAvatar = com.ss.android.article.base.R.id.card_avatar;
        public static final int cardBottomIcon = com.ss.android.article.base.R.id.card_bottom_icon;
        public static final int cardCount = com.ss.android.article.base.R.id.card_count;
        public static final int cardFooterStub = com.ss.android.article.base.R.id.card_footer_stub;
        public static final int cardLeftSpace = com.ss.android.article.base.R.id.card_left_space;
        public static final int cardList = com.ss.android.article.base.R.id.card_list;
        public static final int cardMiddleIcon = com.ss.android.article.base.R.id.card_middle_icon;
        public static final int cardMoreButton = com.ss.android.article.base.R.id.card_more_button;
        public static final int cardRightSpace = com.ss.android.article.base.R.id.card_right_space;
        public static final int cardRoot = com.ss.android.article.base.R.id.card_root;
        public static final int cardTitleContainer = com.ss.android.article.base.R.id.card_title_container;
        public static final int cardTopIcon = com.ss.android.article.base.R.id.card_top_icon;
        public static final int closeButton = com.ss.android.article.base.R.id.close_button;
        public static final int contentContainer = com.ss.android.article.base.R.id.content_container;
        public static final int content_stub = com.ss.android.article.base.R.id.content_stub;
        public static final int coverStub = com.ss.android.article.base.R.id.cover_stub;
        public static final int cover_image = com.ss.android.article.base.R.id.cover_image;
        /**
         * digg_count and play_count share their stems with the digg_count_suffix and
         * play_count_suffix string ids in Strings, but each is a separate id of a different kind.
         */
        public static final int digg_count = com.ss.android.article.base.R.id.digg_count;
        public static final int footerContent = com.ss.android.article.base.R.id.footer_content;
        public static final int footerImage = com.ss.android.article.base.R.id.footer_image;
        public static final int footerTitle = com.ss.android.article.base.R.id.footer_title;
        public static final int horizontalAction = com.ss.android.article.base.R.id.horizontal_action;
        public static final int horizontalContent = com.ss.android.article.base.R.id.horizontal_content;
        public static final int horizontalCover = com.ss.android.article.base.R.id.horizontal_cover;
        public static final int horizontalLoading = com.ss.android.article.base.R.id.horizontal_loading;
        public static final int info_layout = com.ss.android.article.base.R.id.info_layout;
        public static final int label = com.ss.android.article.base.R.id.label;
        /**
         * nightCoverImage and cover_image are two separate view ids.
         */
        public static final int nightCoverImage = com.ss.android.article.base.R.id.night_cover_image;
        public static final int play_count = com.ss.android.article.base.R.id.play_count;
        public static final int stubActionButton = com.ss.android.article.base.R.id.stub_action_button;
        public static final int stubPlaceholderView = com.ss.android.article.base.R.id.stub_placeholder_view;
        public static final int thumb = com.ss.android.article.base.R.id.thumb;
        public static final int title = com.ss.android.article.base.R.id.title;
        public static final int topLayoutStub = com.ss.android.article.base.R.id.top_layout_stub;
        public static final int topTwoLineLayout = com.ss.android.article.base.R.id.top_two_line_layout;
    }

    /**
     * Layout ids. The two huoshan_ layouts and video_cell keep their resource spelling, while the
     * two feed layouts are camel-cased.
     */
    public static final class Layout2 {
        public static final int feedContentLayout = com.ss.android.article.base.R.layout.feed_content_layout;
        public static final int feedFragmentLayout = com.ss.android.article.base.R.layout.feed_fragment_layout;
        public static final int huoshan_more_item = com.ss.android.article.base.R.layout.huoshan_more_item;
        public static final int huoshan_video_item = com.ss.android.article.base.R.layout.huoshan_video_item;
        public static final int video_cell = com.ss.android.article.base.R.layout.video_cell;
    }

    /**
     * Mixes resource kinds: actionTextColor, borderColor and cardBackground are R.color ids, while
     * imagePlaceholder is an R.drawable id. Each has to be resolved with the Resources lookup for
     * its own kind.
     */
    public static final class Misc {
        public static final int actionTextColor = com.ss.android.article.base.R.color.action_text_color;
        public static final int borderColor = com.ss.android.article.base.R.color.border_color;
        public static final int cardBackground = com.ss.android.article.base.R.color.card_background;
        /**
         * This is a separate drawable from placeholderDrawable and coverPlaceholder in Drawable2.
         */
        public static final int imagePlaceholder = com.ss.android.article.base.R.drawable.image_placeholder;
    }

    /**
     * String ids. The ints are ids only, so the text comes from Context.getString or a TextView
     * setter.
     */
    public static final class Strings {
        public static final int actionHint = com.ss.android.article.base.R.string.action_hint;
        public static final int digg_count_suffix = com.ss.android.article.base.R.string.digg_count_suffix;
        public static final int errorTip = com.ss.android.article.base.R.string.error_tip;
        public static final int error_no_network = com.ss.android.article.base.R.string.error_no_network;
        public static final int footerHintText = com.ss.android.article.base.R.string.footer_hint_text;
        public static final int loadingMoreText = com.ss.android.article.base.R.string.loading_more_text;
        public static final int loadingTip = com.ss.android.article.base.R.string.loading_tip;
        public static final int networkUnavailable = com.ss.android.article.base.R.string.network_unavailable;
        /**
         * Same value as networkUnavailable above, because both read R.string.network_unavailable.
         * error_no_network is a different string.
         */
        public static final int network_unavailable = com.ss.android.article.base.R.string.network_unavailable;
        public static final int newItemsTip = com.ss.android.article.base.R.string.new_items_tip;
        public static final int noMoreTip = com.ss.android.article.base.R.string.no_more_tip;
        public static final int play_count_suffix = com.ss.android.article.base.R.string.play_count_suffix;
        /**
         * pullLabel and releaseLabel are two distinct strings.
         */
        public static final int pullLabel = com.ss.android.article.base.R.string.pull_label;
        public static final int refreshTip = com.ss.android.article.base.R.string.refresh_tip;
        public static final int releaseLabel = com.ss.android.article.base.R.string.release_label;
    }
}
