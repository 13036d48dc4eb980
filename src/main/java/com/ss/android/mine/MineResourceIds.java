/*
 * Second holder of resource ids for this package, grouped by kind, each static int copying the id
 * named on its right. Two naming styles sit side by side: Icons and Messages rename resources in
 * camelCase, while color, dimen, drawable, id, layout and string mirror the resource type and keep
 * field names identical to resource names. Every id is a plain int, so the compiler does not stop
 * a value of one kind being passed where another is expected. Several names resemble those in
 * AppResources but point at different resources.
 */
package com.ss.android.mine;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class MineResourceIds {
    /**
     * A single drawable, update_success, kept apart from the toast icons in
     * AppResources.DrawableIds.
     */
    public static final class Icons {
        public static final int updateSuccess = com.ss.android.article.base.R.drawable.update_success;
    }

    /**
     * Each field maps the resource with the _updated suffix; userNameUpdated maps
     * user_name_updated, while AppResources.StringIds.nameChanged is the separate name_changed
     * string.
     */
    public static final class Messages {
        public static final int areaUpdated = com.ss.android.article.base.R.string.area_updated;
        public static final int avatarUpdated = com.ss.android.article.base.R.string.avatar_updated;
        public static final int birthdayUpdated = com.ss.android.article.base.R.string.birthday_updated;
        public static final int descriptionUpdated = com.ss.android.article.base.R.string.description_updated;
        public static final int genderUpdated = com.ss.android.article.base.R.string.gender_updated;
        public static final int userNameUpdated = com.ss.android.article.base.R.string.user_name_updated;
    }

    /**
     * Lower-case holder names match resource types, so MineResourceIds.color.status_bar_color
     * reads like the resource path color/status_bar_color.
     */
    public static final class color {
        public static final int channel_tab_text = com.ss.android.article.base.R.color.channel_tab_text;
        public static final int follow_canceled_text = com.ss.android.article.base.R.color.follow_canceled_text;
        public static final int profile_web_background = com.ss.android.article.base.R.color.profile_web_background;
        public static final int status_bar_color = com.ss.android.article.base.R.color.status_bar_color;
    }

    /**
     * Holds the id of min_offset, not its size; a caller has to resolve it through Resources to
     * get a pixel value.
     */
    public static final class dimen {
        public static final int min_offset = com.ss.android.article.base.R.dimen.min_offset;
    }

    /**
     * mine_profile_toggle_bg_gradient and its _night twin are separate resources, so nothing here
     * switches between them; the two _dark icons have no plain counterpart in this holder.
     */
    public static final class drawable {
        public static final int mine_profile_man_icon_dark = com.ss.android.article.base.R.drawable.mine_profile_man_icon_dark;
        public static final int mine_profile_toggle_bg_gradient = com.ss.android.article.base.R.drawable.mine_profile_toggle_bg_gradient;
        public static final int mine_profile_toggle_bg_gradient_night = com.ss.android.article.base.R.drawable.mine_profile_toggle_bg_gradient_night;
        public static final int mine_profile_woman_icon_dark = com.ss.android.article.base.R.drawable.mine_profile_woman_icon_dark;
    }

    /**
     * The largest holder; many ids share prefixes such as mine_profile_header_ and differ by one
     * word, so check the full right-hand side when adding or editing a field.
     */
    public static final class id {
        public static final int about_button = com.ss.android.article.base.R.id.about_button;
        public static final int action_button = com.ss.android.article.base.R.id.action_button;
        /**
         * avatar, avatar_image, avatar_layout and avatar_view are four distinct ids, as are name
         * and name_text further down.
         */
        public static final int avatar = com.ss.android.article.base.R.id.avatar;
        public static final int avatar_image = com.ss.android.article.base.R.id.avatar_image;
        public static final int avatar_layout = com.ss.android.article.base.R.id.avatar_layout;
        public static final int avatar_view = com.ss.android.article.base.R.id.avatar_view;
        public static final int background = com.ss.android.article.base.R.id.background;
        public static final int block_button = com.ss.android.article.base.R.id.block_button;
        public static final int bottom_bar = com.ss.android.article.base.R.id.bottom_bar;
        public static final int bottom_view = com.ss.android.article.base.R.id.bottom_view;
        public static final int content_frame = com.ss.android.article.base.R.id.content_frame;
        public static final int content_layout = com.ss.android.article.base.R.id.content_layout;
        /**
         * empty_state_view, error_layout, loading_view, no_data_parent and retry_view are five
         * separate ids; keep them apart when matching views from a layout.
         */
        public static final int empty_state_view = com.ss.android.article.base.R.id.empty_state_view;
        public static final int error_layout = com.ss.android.article.base.R.id.error_layout;
        public static final int follow_button = com.ss.android.article.base.R.id.follow_button;
        public static final int follow_info_layout = com.ss.android.article.base.R.id.follow_info_layout;
        public static final int followers_text = com.ss.android.article.base.R.id.followers_text;
        public static final int following_text = com.ss.android.article.base.R.id.following_text;
        public static final int footer_layout = com.ss.android.article.base.R.id.footer_layout;
        public static final int loading_view = com.ss.android.article.base.R.id.loading_view;
        public static final int location_arrow = com.ss.android.article.base.R.id.location_arrow;
        public static final int location_list_view = com.ss.android.article.base.R.id.location_list_view;
        public static final int location_name = com.ss.android.article.base.R.id.location_name;
        public static final int mine_profile_actions_layout = com.ss.android.article.base.R.id.mine_profile_actions_layout;
        public static final int mine_profile_apply_auth = com.ss.android.article.base.R.id.mine_profile_apply_auth;
        public static final int mine_profile_area = com.ss.android.article.base.R.id.mine_profile_area;
        public static final int mine_profile_auth_frame = com.ss.android.article.base.R.id.mine_profile_auth_frame;
        public static final int mine_profile_auth_icon = com.ss.android.article.base.R.id.mine_profile_auth_icon;
        public static final int mine_profile_avatar = com.ss.android.article.base.R.id.mine_profile_avatar;
        public static final int mine_profile_bg = com.ss.android.article.base.R.id.mine_profile_bg;
        public static final int mine_profile_bg_message_layout = com.ss.android.article.base.R.id.mine_profile_bg_message_layout;
        public static final int mine_profile_blocked_text = com.ss.android.article.base.R.id.mine_profile_blocked_text;
        public static final int mine_profile_edit_profile = com.ss.android.article.base.R.id.mine_profile_edit_profile;
        public static final int mine_profile_expand = com.ss.android.article.base.R.id.mine_profile_expand;
        public static final int mine_profile_expand_layout_stub = com.ss.android.article.base.R.id.mine_profile_expand_layout_stub;
        /**
         * The numbered extra-info ids are independent resources; adding a third needs a new
         * resource as well as a field here.
         */
        public static final int mine_profile_extra_info_1 = com.ss.android.article.base.R.id.mine_profile_extra_info_1;
        public static final int mine_profile_extra_info_2 = com.ss.android.article.base.R.id.mine_profile_extra_info_2;
        /**
         * Each count id has a matching _unit id, and the two are distinct ids.
         */
        public static final int mine_profile_followers_count = com.ss.android.article.base.R.id.mine_profile_followers_count;
        public static final int mine_profile_followers_count_unit = com.ss.android.article.base.R.id.mine_profile_followers_count_unit;
        public static final int mine_profile_followings_count = com.ss.android.article.base.R.id.mine_profile_followings_count;
        public static final int mine_profile_followings_count_unit = com.ss.android.article.base.R.id.mine_profile_followings_count_unit;
        public static final int mine_profile_footer_layout = com.ss.android.article.base.R.id.mine_profile_footer_layout;
        public static final int mine_profile_frame = com.ss.android.article.base.R.id.mine_profile_frame;
        public static final int mine_profile_gender = com.ss.android.article.base.R.id.mine_profile_gender;
        public static final int mine_profile_header_bottom = com.ss.android.article.base.R.id.mine_profile_header_bottom;
        public static final int mine_profile_header_content = com.ss.android.article.base.R.id.mine_profile_header_content;
        public static final int mine_profile_header_follow_btn = com.ss.android.article.base.R.id.mine_profile_header_follow_btn;
        public static final int mine_profile_header_follow_stats = com.ss.android.article.base.R.id.mine_profile_header_follow_stats;
        public static final int mine_profile_header_subtitle = com.ss.android.article.base.R.id.mine_profile_header_subtitle;
        public static final int mine_profile_header_title = com.ss.android.article.base.R.id.mine_profile_header_title;
        public static final int mine_profile_header_top = com.ss.android.article.base.R.id.mine_profile_header_top;
        public static final int mine_profile_header_top_info = com.ss.android.article.base.R.id.mine_profile_header_top_info;
        public static final int mine_profile_industry = com.ss.android.article.base.R.id.mine_profile_industry;
        public static final int mine_profile_industry_icon = com.ss.android.article.base.R.id.mine_profile_industry_icon;
        public static final int mine_profile_info_layout = com.ss.android.article.base.R.id.mine_profile_info_layout;
        public static final int mine_profile_message_text = com.ss.android.article.base.R.id.mine_profile_message_text;
        public static final int mine_profile_name = com.ss.android.article.base.R.id.mine_profile_name;
        public static final int mine_profile_star_rank = com.ss.android.article.base.R.id.mine_profile_star_rank;
        public static final int mine_profile_stats_layout = com.ss.android.article.base.R.id.mine_profile_stats_layout;
        public static final int mine_profile_toggle_layout = com.ss.android.article.base.R.id.mine_profile_toggle_layout;
        public static final int more_menu_layout = com.ss.android.article.base.R.id.more_menu_layout;
        public static final int name = com.ss.android.article.base.R.id.name;
        public static final int name_text = com.ss.android.article.base.R.id.name_text;
        public static final int no_data_parent = com.ss.android.article.base.R.id.no_data_parent;
        public static final int profile_fragment_container = com.ss.android.article.base.R.id.profile_fragment_container;
        public static final int report_button = com.ss.android.article.base.R.id.report_button;
        public static final int retry_view = com.ss.android.article.base.R.id.retry_view;
        public static final int scroll_down_layout = com.ss.android.article.base.R.id.scroll_down_layout;
        public static final int settings = com.ss.android.article.base.R.id.settings;
        public static final int share_button = com.ss.android.article.base.R.id.share_button;
        public static final int status_text = com.ss.android.article.base.R.id.status_text;
        public static final int tab_divider = com.ss.android.article.base.R.id.tab_divider;
        public static final int tab_strip = com.ss.android.article.base.R.id.tab_strip;
        public static final int title_bar = com.ss.android.article.base.R.id.title_bar;
        public static final int view_pager = com.ss.android.article.base.R.id.view_pager;
    }

    /**
     * activity_location_select and item_location are different layouts from area_selected_activity
     * and province_selected_activity in AppResources.LayoutIds.
     */
    public static final class layout {
        public static final int activity_location_select = com.ss.android.article.base.R.layout.activity_location_select;
        public static final int item_location = com.ss.android.article.base.R.layout.item_location;
        public static final int layout_mine_row_user = com.ss.android.article.base.R.layout.layout_mine_row_user;
        public static final int native_profile_activity = com.ss.android.article.base.R.layout.native_profile_activity;
        public static final int profile_fragment = com.ss.android.article.base.R.layout.profile_fragment;
    }

    /**
     * province_select_title is a different resource from AppResources.StringIds.province_title,
     * though the names are close.
     */
    public static final class string {
        public static final int no_network_tip = com.ss.android.article.base.R.string.no_network_tip;
        public static final int province_select_title = com.ss.android.article.base.R.string.province_select_title;
        public static final int retry = com.ss.android.article.base.R.string.retry;
    }
}
