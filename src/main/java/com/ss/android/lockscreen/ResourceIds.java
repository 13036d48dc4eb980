/*
 * Collects the lock screen's resource ids from the article-base R class: two tag keys at the top
 * level, then nested groups for a dimension, a drawable, layouts, view ids and one styleable. Each
 * field copies one R value and computes nothing. Several ids can be reached under two names, and
 * the lowercase nested class layout holds further layout ids apart from LayoutIds.
 */
package com.ss.android.lockscreen;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ResourceIds {
    /**
     * tagPosition and tagType sit outside the nested classes, so they are read as
     * ResourceIds.tagPosition and ResourceIds.tagType; both are R.id values.
     */
    public static final int tagPosition = com.ss.android.article.base.R.id.tag_position;
    public static final int tagType = com.ss.android.article.base.R.id.tag_type;

    public static final class Dimen {
        /**
         * This is the id of the dimension, not a pixel size; the size comes from
         * Resources.getDimensionPixelSize or a similar call.
         */
        public static final int top_offset = com.ss.android.article.base.R.dimen.top_offset;
    }

    public static final class Drawable {
        public static final int floatViewIcon = com.ss.android.article.base.R.drawable.float_view_icon;
    }

    /**
     * Layout ids: feed item variants, a list footer and lock-screen cells. Filled cells exist for
     * one, two and three items, and empty cells only for one and two.
     */
    public static final class LayoutIds {
        public static final int activityLockScreen = com.ss.android.article.base.R.layout.activity_lock_screen;
        public static final int itemFeed = com.ss.android.article.base.R.layout.item_feed;
        public static final int itemLittleVideo = com.ss.android.article.base.R.layout.item_little_video;
        public static final int itemNoImage = com.ss.android.article.base.R.layout.item_no_image;
        public static final int itemRightImage = com.ss.android.article.base.R.layout.item_right_image;
        public static final int itemThreeImage = com.ss.android.article.base.R.layout.item_three_image;
        public static final int listFooter = com.ss.android.article.base.R.layout.list_footer;
        public static final int lockscreen_cell_one = com.ss.android.article.base.R.layout.lockscreen_cell_one;
        public static final int lockscreen_cell_three = com.ss.android.article.base.R.layout.lockscreen_cell_three;
        public static final int lockscreen_cell_two = com.ss.android.article.base.R.layout.lockscreen_cell_two;
        public static final int lockscreen_empty_cell_one = com.ss.android.article.base.R.layout.lockscreen_empty_cell_one;
        public static final int lockscreen_empty_cell_two = com.ss.android.article.base.R.layout.lockscreen_empty_cell_two;
    }

    /**
     * View ids. closeButton and close_button both read R.id.close_button, and videoBadge and
     * video_badge both read R.id.video_badge. date and date_text, footer and footer_view, header
     * and header_view, and week and week_text are each pairs of distinct ids.
     */
    public static final class ResId {
        public static final int bottom_panel = com.ss.android.article.base.R.id.bottom_panel;
        public static final int card = com.ss.android.article.base.R.id.card;
        public static final int clickArea = com.ss.android.article.base.R.id.click_area;
        public static final int clockBig = com.ss.android.article.base.R.id.clock_big;
        public static final int clockSmall = com.ss.android.article.base.R.id.clock_small;
        public static final int closeButton = com.ss.android.article.base.R.id.close_button;
        /**
         * Same value as closeButton on the line above.
         */
        public static final int close_button = com.ss.android.article.base.R.id.close_button;
        public static final int contentLayout = com.ss.android.article.base.R.id.content_layout;
        public static final int date = com.ss.android.article.base.R.id.date;
        public static final int date_text = com.ss.android.article.base.R.id.date_text;
        public static final int dislike_button = com.ss.android.article.base.R.id.dislike_button;
        public static final int feedList = com.ss.android.article.base.R.id.feed_list;
        public static final int footer = com.ss.android.article.base.R.id.footer;
        public static final int footer_view = com.ss.android.article.base.R.id.footer_view;
        public static final int header = com.ss.android.article.base.R.id.header;
        public static final int header_view = com.ss.android.article.base.R.id.header_view;
        public static final int hint_text = com.ss.android.article.base.R.id.hint_text;
        public static final int horizontalScroll = com.ss.android.article.base.R.id.horizontal_scroll;
        public static final int image = com.ss.android.article.base.R.id.image;
        public static final int image2 = com.ss.android.article.base.R.id.image2;
        public static final int image3 = com.ss.android.article.base.R.id.image3;
        /**
         * The three load-more dots and the three refresh dots are six separate ids, numbered 1 to
         * 3 in each group.
         */
        public static final int loadMoreDot1 = com.ss.android.article.base.R.id.load_more_dot1;
        public static final int loadMoreDot2 = com.ss.android.article.base.R.id.load_more_dot2;
        public static final int loadMoreDot3 = com.ss.android.article.base.R.id.load_more_dot3;
        public static final int refreshDot1 = com.ss.android.article.base.R.id.refresh_dot1;
        public static final int refreshDot2 = com.ss.android.article.base.R.id.refresh_dot2;
        public static final int refreshDot3 = com.ss.android.article.base.R.id.refresh_dot3;
        public static final int refreshIcon = com.ss.android.article.base.R.id.refresh_icon;
        public static final int root_layout = com.ss.android.article.base.R.id.root_layout;
        public static final int swipe_view = com.ss.android.article.base.R.id.swipe_view;
        public static final int time_text = com.ss.android.article.base.R.id.time_text;
        public static final int tip = com.ss.android.article.base.R.id.tip;
        public static final int title = com.ss.android.article.base.R.id.title;
        public static final int touchArea = com.ss.android.article.base.R.id.touch_area;
        public static final int videoBadge = com.ss.android.article.base.R.id.video_badge;
        /**
         * Same value as videoBadge on the line above.
         */
        public static final int video_badge = com.ss.android.article.base.R.id.video_badge;
        public static final int view_pager = com.ss.android.article.base.R.id.view_pager;
        public static final int week = com.ss.android.article.base.R.id.week;
        public static final int week_text = com.ss.android.article.base.R.id.week_text;
    }

    /**
     * ratioAttrs is the attribute array passed to obtainStyledAttributes. The three Index fields
     * are positions into that array and into the returned TypedArray, not attribute ids.
     */
    public static final class StyleableAttrs {
        /**
         * The assignment copies the reference, so this is the same int[] object as
         * R.styleable.RatioAttrs.
         */
        public static final int[] ratioAttrs = com.ss.android.article.base.R.styleable.RatioAttrs;
        public static final int ratioHeightIndex = com.ss.android.article.base.R.styleable.RatioAttrs_ratioHeight;
        public static final int ratioModeIndex = com.ss.android.article.base.R.styleable.RatioAttrs_ratioMode;
        public static final int ratioWidthIndex = com.ss.android.article.base.R.styleable.RatioAttrs_ratioWidth;
    }

    /**
     * The class name is lowercase and separate from LayoutIds. Its two tt_ lock-screen layouts are
     * different resources from LayoutIds.activityLockScreen.
     */
    public static final class layout {
        public static final int tt_activity_lock_screen = com.ss.android.article.base.R.layout.tt_activity_lock_screen;
        public static final int tt_activity_lock_screen2 = com.ss.android.article.base.R.layout.tt_activity_lock_screen2;
    }
}
