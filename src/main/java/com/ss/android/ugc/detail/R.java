package com.ss.android.ugc.detail;

/**
 * Written by hand, not by aapt: besides the usual nested type classes it holds the package's own
 * holder classes. Each field is the aapt-generated R field of the same resource.
 */
public final class R {
    public static final class ColorRes2 {
        public static final int placeholder = com.ss.android.article.base.R.color.placeholder;
        public static final int swipe_gradient_end = com.ss.android.article.base.R.color.swipe_gradient_end;
        public static final int swipe_gradient_start = com.ss.android.article.base.R.color.swipe_gradient_start;
        public static final int swipe_shadow = com.ss.android.article.base.R.color.swipe_shadow;
    }

    public static final class DetailResourceIds {
        public static final int action_success = com.ss.android.article.base.R.string.action_success;
        public static final int commentCountFormat = com.ss.android.article.base.R.string.comment_count_format;
        public static final int commentDeleted = com.ss.android.article.base.R.string.comment_deleted;
        public static final int commentForbidden = com.ss.android.article.base.R.string.comment_forbidden;
        public static final int commentHintCount = com.ss.android.article.base.R.string.comment_hint_count;
        public static final int commentLabel = com.ss.android.article.base.R.string.comment_label;
        public static final int commentLogin = com.ss.android.article.base.R.string.comment_login;
        public static final int emptyHint = com.ss.android.article.base.R.string.empty_hint;
        public static final int loadErrorHint = com.ss.android.article.base.R.string.load_error_hint;
        public static final int networkError = com.ss.android.article.base.R.string.network_error;
        public static final int noNetworkHint = com.ss.android.article.base.R.string.no_network_hint;
        public static final int repin_failed = com.ss.android.article.base.R.string.repin_failed;
        public static final int repin_label = com.ss.android.article.base.R.string.repin_label;
        public static final int repinned_label = com.ss.android.article.base.R.string.repinned_label;
        public static final int stats_suffix = com.ss.android.article.base.R.string.stats_suffix;
        public static final int unrepin_failed = com.ss.android.article.base.R.string.unrepin_failed;
        public static final int writeCommentHint = com.ss.android.article.base.R.string.write_comment_hint;
    }

    public static final class DiggResources {
        public static final int coverPlaceholder = com.ss.android.article.base.R.drawable.cover_placeholder;
    }

    public static final class DimenRes {
        public static final int item_spacing = com.ss.android.article.base.R.dimen.item_spacing;
    }

    public static final class IdRes2 {
        public static final int commentButton = com.ss.android.article.base.R.id.comment_button;
        public static final int commentCount = com.ss.android.article.base.R.id.comment_count;
        public static final int commentHint = com.ss.android.article.base.R.id.comment_hint;
        public static final int commentSection = com.ss.android.article.base.R.id.comment_section;
        public static final int coverImage = com.ss.android.article.base.R.id.cover_image;
        public static final int cover_container = com.ss.android.article.base.R.id.cover_container;
        public static final int cover_image = com.ss.android.article.base.R.id.cover_image;
        public static final int indicatorLayout = com.ss.android.article.base.R.id.indicator_layout;
        public static final int recyclerView = com.ss.android.article.base.R.id.recycler_view;
        public static final int stats = com.ss.android.article.base.R.id.stats;
        public static final int title = com.ss.android.article.base.R.id.title;
        public static final int transition_image = com.ss.android.article.base.R.id.transition_image;
        public static final int writeComment = com.ss.android.article.base.R.id.write_comment;
    }

    public static final class LayoutRes2 {
        public static final int feed_item = com.ss.android.article.base.R.layout.feed_item;
        public static final int loadMoreLayout = com.ss.android.article.base.R.layout.load_more_layout;
    }

    public static final class StyleableRes {
        public static final int[] MarqueeView = com.ss.android.article.base.R.styleable.MarqueeView;
        public static final int MarqueeView_shadowColor = com.ss.android.article.base.R.styleable.MarqueeView_shadowColor;
        public static final int MarqueeView_speed = com.ss.android.article.base.R.styleable.MarqueeView_speed;
        public static final int MarqueeView_textColor = com.ss.android.article.base.R.styleable.MarqueeView_textColor;
        public static final int MarqueeView_textSize = com.ss.android.article.base.R.styleable.MarqueeView_textSize;
        public static final int[] SwipeFlingScaleLayout = com.ss.android.article.base.R.styleable.SwipeFlingScaleLayout;
        public static final int SwipeFlingScaleLayout_backgroundColor = com.ss.android.article.base.R.styleable.SwipeFlingScaleLayout_backgroundColor;
        public static final int SwipeFlingScaleLayout_gradientEndColor = com.ss.android.article.base.R.styleable.SwipeFlingScaleLayout_gradientEndColor;
        public static final int SwipeFlingScaleLayout_gradientStartColor = com.ss.android.article.base.R.styleable.SwipeFlingScaleLayout_gradientStartColor;
        public static final int SwipeFlingScaleLayout_shadowColor = com.ss.android.article.base.R.styleable.SwipeFlingScaleLayout_shadowColor;
        public static final int SwipeFlingScaleLayout_shadowWidth = com.ss.android.article.base.R.styleable.SwipeFlingScaleLayout_shadowWidth;
    }

    public static final class array {
        public static final int comment_actions_group_owner = com.ss.android.article.base.R.array.comment_actions_group_owner;
        public static final int comment_actions_other = com.ss.android.article.base.R.array.comment_actions_other;
        public static final int comment_actions_own = com.ss.android.article.base.R.array.comment_actions_own;
    }

    public static final class color {
        public static final int pkg_color_black = com.ss.android.article.base.R.color.pkg_color_black;
        public static final int pkg_color_white = com.ss.android.article.base.R.color.pkg_color_white;
    }

    public static final class dimen {
        public static final int avatar_size = com.ss.android.article.base.R.dimen.avatar_size;
        public static final int cover_image_size = com.ss.android.article.base.R.dimen.cover_image_size;
        public static final int grid_spacing = com.ss.android.article.base.R.dimen.grid_spacing;
    }

    public static final class drawable {
        public static final int bt_shortvideo_popup_bg = com.ss.android.article.base.R.drawable.bt_shortvideo_popup_bg;
        public static final int cover_placeholder = com.ss.android.article.base.R.drawable.cover_placeholder;
        public static final int default_avatar = com.ss.android.article.base.R.drawable.default_avatar;
        public static final int digg_icon = com.ss.android.article.base.R.drawable.digg_icon;
        public static final int digg_normal = com.ss.android.article.base.R.drawable.digg_normal;
        public static final int digg_selected = com.ss.android.article.base.R.drawable.digg_selected;
    }

    public static final class id {
        public static final int action_bar = com.ss.android.article.base.R.id.action_bar;
        public static final int avatar = com.ss.android.article.base.R.id.avatar;
        public static final int background_image = com.ss.android.article.base.R.id.background_image;
        public static final int close_button = com.ss.android.article.base.R.id.close_button;
        public static final int close_layout = com.ss.android.article.base.R.id.close_layout;
        public static final int content = com.ss.android.article.base.R.id.content;
        public static final int cover_image = com.ss.android.article.base.R.id.cover_image;
        public static final int digg_layout = com.ss.android.article.base.R.id.digg_layout;
        public static final int download_root_view = com.ss.android.article.base.R.id.download_root_view;
        public static final int download_text = com.ss.android.article.base.R.id.download_text;
        public static final int empty_indicator = com.ss.android.article.base.R.id.empty_indicator;
        public static final int guide_image = com.ss.android.article.base.R.id.guide_image;
        public static final int horizontal_arrow_view = com.ss.android.article.base.R.id.horizontal_arrow_view;
        public static final int horizontal_hand_view = com.ss.android.article.base.R.id.horizontal_hand_view;
        public static final int horizontal_mask = com.ss.android.article.base.R.id.horizontal_mask;
        public static final int info_layout = com.ss.android.article.base.R.id.info_layout;
        public static final int nick_name = com.ss.android.article.base.R.id.nick_name;
        public static final int progress_message = com.ss.android.article.base.R.id.progress_message;
        public static final int progress_view = com.ss.android.article.base.R.id.progress_view;
        public static final int recycler_view = com.ss.android.article.base.R.id.recycler_view;
        public static final int rl_horizontal_hint = com.ss.android.article.base.R.id.rl_horizontal_hint;
        public static final int rl_userinfo_hint = com.ss.android.article.base.R.id.rl_userinfo_hint;
        public static final int rl_vertical_hint = com.ss.android.article.base.R.id.rl_vertical_hint;
        public static final int shadow_image = com.ss.android.article.base.R.id.shadow_image;
        public static final int slide_view = com.ss.android.article.base.R.id.slide_view;
        public static final int swipe_down_layout = com.ss.android.article.base.R.id.swipe_down_layout;
        public static final int swipe_right_root_view = com.ss.android.article.base.R.id.swipe_right_root_view;
        public static final int time = com.ss.android.article.base.R.id.time;
        public static final int title_text = com.ss.android.article.base.R.id.title_text;
        public static final int type_one = com.ss.android.article.base.R.id.type_one;
        public static final int type_two = com.ss.android.article.base.R.id.type_two;
        public static final int user_avatar = com.ss.android.article.base.R.id.user_avatar;
        public static final int user_avatar_layout = com.ss.android.article.base.R.id.user_avatar_layout;
        public static final int userinfo_hand_view = com.ss.android.article.base.R.id.userinfo_hand_view;
        public static final int userinfo_mask = com.ss.android.article.base.R.id.userinfo_mask;
        public static final int vertical_arrow_view = com.ss.android.article.base.R.id.vertical_arrow_view;
        public static final int vertical_hand_view = com.ss.android.article.base.R.id.vertical_hand_view;
        public static final int vertical_mask = com.ss.android.article.base.R.id.vertical_mask;
        public static final int vertical_tap_view = com.ss.android.article.base.R.id.vertical_tap_view;
        public static final int video_cover_image = com.ss.android.article.base.R.id.video_cover_image;
        public static final int video_info_view = com.ss.android.article.base.R.id.video_info_view;
        public static final int video_texture_view = com.ss.android.article.base.R.id.video_texture_view;
    }

    public static final class layout {
        public static final int comment_item = com.ss.android.article.base.R.layout.comment_item;
        public static final int download_guide_layout = com.ss.android.article.base.R.layout.download_guide_layout;
        public static final int load_more_footer = com.ss.android.article.base.R.layout.load_more_footer;
        public static final int progress_dialog = com.ss.android.article.base.R.layout.progress_dialog;
        public static final int slide_right_guide_layout = com.ss.android.article.base.R.layout.slide_right_guide_layout;
        public static final int slide_right_power_guide_layout = com.ss.android.article.base.R.layout.slide_right_power_guide_layout;
        public static final int swipe_down_panel = com.ss.android.article.base.R.layout.swipe_down_panel;
        public static final int tt_detail_slide_guide_layout_v2 = com.ss.android.article.base.R.layout.tt_detail_slide_guide_layout_v2;
    }

    public static final class string {
        public static final int cancel = com.ss.android.article.base.R.string.cancel;
        public static final int comment_time_hours_ago = com.ss.android.article.base.R.string.comment_time_hours_ago;
        public static final int comment_time_just_now = com.ss.android.article.base.R.string.comment_time_just_now;
        public static final int comment_time_minutes_ago = com.ss.android.article.base.R.string.comment_time_minutes_ago;
        public static final int confirm = com.ss.android.article.base.R.string.confirm;
        public static final int default_aweme_download_text = com.ss.android.article.base.R.string.default_aweme_download_text;
        public static final int default_download_text = com.ss.android.article.base.R.string.default_download_text;
        public static final int delete_comment_confirm = com.ss.android.article.base.R.string.delete_comment_confirm;
        public static final int digg = com.ss.android.article.base.R.string.digg;
        public static final int goto_no_network = com.ss.android.article.base.R.string.goto_no_network;
    }

    public static final class styleable {
        public static final int[] SlideRightPowerGuideLayout = com.ss.android.article.base.R.styleable.SlideRightPowerGuideLayout;
        public static final int SlideRightPowerGuideLayout_viewPagerId = com.ss.android.article.base.R.styleable.SlideRightPowerGuideLayout_viewPagerId;
    }
}
