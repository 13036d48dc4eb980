/*
 * Gathers, under one class, the resource ids that the video player code reads from the base
 * module's generated R class, so that code in this package can write ResourceIds.id.video_play
 * instead of naming the other module's R. The nested classes follow R's own grouping by resource
 * type (color, dimen, drawable, id, integer, layout, string, style), and each field simply takes
 * its value from the matching R field. Nothing here holds state or needs any call order. If the
 * matching R field is not a compile-time constant, the value is filled in when that nested class
 * is first touched. Renaming or deleting a resource in the base module breaks the build here until
 * the right-hand side is changed to match.
 */
package com.ss.android.video;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ResourceIds {
    /**
     * These are color resource ids, not ARGB values. Code must turn them into a color through the
     * Resources or Context color lookup, which picks the value for the current configuration.
     * Passing one straight to a method that takes a color int would paint with the id's bits
     * instead.
     */
    public static final class color {
        public static final int ad_overlay_accent = com.ss.android.article.base.R.color.ad_overlay_accent;
        public static final int ad_overlay_complete = com.ss.android.article.base.R.color.ad_overlay_complete;
        public static final int ad_overlay_progress = com.ss.android.article.base.R.color.ad_overlay_progress;
        public static final int clarity_text_disabled = com.ss.android.article.base.R.color.clarity_text_disabled;
        public static final int clarity_text_enabled = com.ss.android.article.base.R.color.clarity_text_enabled;
        public static final int countdown_number = com.ss.android.article.base.R.color.countdown_number;
        /**
         * The color countdown_text and the view id countdown_text are different resources that
         * share a name. R keeps each resource type in its own namespace, so the two fields here
         * hold different ids and can't stand in for each other.
         */
        public static final int countdown_text = com.ss.android.article.base.R.color.countdown_text;
        public static final int fullscreen_text = com.ss.android.article.base.R.color.fullscreen_text;
        /**
         * Here the field name is camelCase while the resource is play_mode_background_landscape. A
         * search for the resource name finds this mapping only on the right-hand side, and the
         * same holds for the portrait field below.
         */
        public static final int playModeBackgroundLandscape = com.ss.android.article.base.R.color.play_mode_background_landscape;
        public static final int playModeBackgroundPortrait = com.ss.android.article.base.R.color.play_mode_background_portrait;
        public static final int retry_text = com.ss.android.article.base.R.color.retry_text;
        public static final int title_text = com.ss.android.article.base.R.color.title_text;
        public static final int tool_bar_bg = com.ss.android.article.base.R.color.tool_bar_bg;
    }

    /**
     * These are dimension resource ids, not sizes. The pixel size comes from Resources at run time
     * and depends on the screen density and any qualified resource folders, so the same id can
     * give different numbers on different devices.
     */
    public static final class dimen {
        public static final int end_cover_margin = com.ss.android.article.base.R.dimen.end_cover_margin;
        public static final int video_max_height = com.ss.android.article.base.R.dimen.video_max_height;
        public static final int video_min_height = com.ss.android.article.base.R.dimen.video_min_height;
    }

    /**
     * These are drawable resource ids, suited to APIs that take a drawable id, such as setting an
     * image or background resource. The drawable itself is loaded from resources each time one of
     * those APIs resolves it.
     */
    public static final class drawable {
        public static final int ad_skip_arrow = com.ss.android.article.base.R.drawable.ad_skip_arrow;
        public static final int back_icon = com.ss.android.article.base.R.drawable.back_icon;
        public static final int backward_icon = com.ss.android.article.base.R.drawable.backward_icon;
        public static final int battery_10 = com.ss.android.article.base.R.drawable.battery_10;
        public static final int battery_40 = com.ss.android.article.base.R.drawable.battery_40;
        public static final int battery_60 = com.ss.android.article.base.R.drawable.battery_60;
        public static final int battery_80 = com.ss.android.article.base.R.drawable.battery_80;
        public static final int battery_full = com.ss.android.article.base.R.drawable.battery_full;
        public static final int battery_low = com.ss.android.article.base.R.drawable.battery_low;
        public static final int brightness_icon = com.ss.android.article.base.R.drawable.brightness_icon;
        public static final int cell_pause = com.ss.android.article.base.R.drawable.cell_pause;
        public static final int close_icon = com.ss.android.article.base.R.drawable.close_icon;
        public static final int enter_fullscreen = com.ss.android.article.base.R.drawable.enter_fullscreen;
        public static final int exit_fullscreen = com.ss.android.article.base.R.drawable.exit_fullscreen;
        public static final int forward_icon = com.ss.android.article.base.R.drawable.forward_icon;
        public static final int fullscreen_pause = com.ss.android.article.base.R.drawable.fullscreen_pause;
        public static final int fullscreen_play = com.ss.android.article.base.R.drawable.fullscreen_play;
        public static final int ic_sound_off = com.ss.android.article.base.R.drawable.ic_sound_off;
        public static final int ic_sound_on = com.ss.android.article.base.R.drawable.ic_sound_on;
        public static final int ic_toast_fail = com.ss.android.article.base.R.drawable.ic_toast_fail;
        public static final int live_icon = com.ss.android.article.base.R.drawable.live_icon;
        public static final int live_pause = com.ss.android.article.base.R.drawable.live_pause;
        public static final int more_icon = com.ss.android.article.base.R.drawable.more_icon;
        public static final int mute_icon = com.ss.android.article.base.R.drawable.mute_icon;
        public static final int pause = com.ss.android.article.base.R.drawable.pause;
        public static final int play = com.ss.android.article.base.R.drawable.play;
        public static final int retry_icon = com.ss.android.article.base.R.drawable.retry_icon;
        public static final int shrink_fullscreen = com.ss.android.article.base.R.drawable.shrink_fullscreen;
        public static final int toast_error_icon = com.ss.android.article.base.R.drawable.toast_error_icon;
        public static final int toast_fail = com.ss.android.article.base.R.drawable.toast_fail;
        public static final int tool_bar_fullscreen_bg = com.ss.android.article.base.R.drawable.tool_bar_fullscreen_bg;
        public static final int top_bar_bg = com.ss.android.article.base.R.drawable.top_bar_bg;
        public static final int top_bar_fullscreen_bg = com.ss.android.article.base.R.drawable.top_bar_fullscreen_bg;
        /**
         * The drawable volume_icon and the view id volume_icon are separate resources in separate
         * R namespaces, so their values differ even though the names match.
         */
        public static final int volume_icon = com.ss.android.article.base.R.drawable.volume_icon;
    }

    /**
     * These are view ids. A lookup by id only finds a view when the inflated layout, or a layout
     * it includes, declares that id. If a layout drops an id that code still looks up, the result
     * is null rather than a build error, so removing a view id needs a check of every lookup that
     * uses it.
     */
    public static final class id {
        public static final int action_layout = com.ss.android.article.base.R.id.action_layout;
        public static final int action_text = com.ss.android.article.base.R.id.action_text;
        public static final int ad_button_layout = com.ss.android.article.base.R.id.ad_button_layout;
        public static final int ad_left_time = com.ss.android.article.base.R.id.ad_left_time;
        public static final int ad_patch = com.ss.android.article.base.R.id.ad_patch;
        public static final int ad_patch_fullscreen = com.ss.android.article.base.R.id.ad_patch_fullscreen;
        public static final int ad_patch_fullscreen_icon = com.ss.android.article.base.R.id.ad_patch_fullscreen_icon;
        public static final int ad_patch_panel = com.ss.android.article.base.R.id.ad_patch_panel;
        /**
         * The id ad_skip names a view, while string.ad_skip below names a text resource. They are
         * distinct resources with different values, so setting a text with the id one, or finding
         * a view with the string one, would not match.
         */
        public static final int ad_skip = com.ss.android.article.base.R.id.ad_skip;
        public static final int ad_skip_separator = com.ss.android.article.base.R.id.ad_skip_separator;
        public static final int award_toast = com.ss.android.article.base.R.id.award_toast;
        public static final int award_toast_text = com.ss.android.article.base.R.id.award_toast_text;
        public static final int clarity_container = com.ss.android.article.base.R.id.clarity_container;
        public static final int clarity_text = com.ss.android.article.base.R.id.clarity_text;
        /**
         * This view id shares its name with color.countdown_text. Which resource a reference
         * reaches depends only on the nested class used before the name.
         */
        public static final int countdown_text = com.ss.android.article.base.R.id.countdown_text;
        public static final int cover_image = com.ss.android.article.base.R.id.cover_image;
        public static final int cover_info = com.ss.android.article.base.R.id.cover_info;
        public static final int detail_layout = com.ss.android.article.base.R.id.detail_layout;
        public static final int download_progress = com.ss.android.article.base.R.id.download_progress;
        public static final int end_cover = com.ss.android.article.base.R.id.end_cover;
        public static final int end_cover_icon = com.ss.android.article.base.R.id.end_cover_icon;
        public static final int footer = com.ss.android.article.base.R.id.footer;
        public static final int fullscreen_end_cover = com.ss.android.article.base.R.id.fullscreen_end_cover;
        public static final int header = com.ss.android.article.base.R.id.header;
        public static final int info_text = com.ss.android.article.base.R.id.info_text;
        public static final int live_error = com.ss.android.article.base.R.id.live_error;
        public static final int live_error_retry = com.ss.android.article.base.R.id.live_error_retry;
        public static final int live_error_text = com.ss.android.article.base.R.id.live_error_text;
        public static final int live_fullscreen = com.ss.android.article.base.R.id.live_fullscreen;
        public static final int live_label = com.ss.android.article.base.R.id.live_label;
        public static final int live_label_button = com.ss.android.article.base.R.id.live_label_button;
        public static final int new_cover = com.ss.android.article.base.R.id.new_cover;
        public static final int new_cover_duration = com.ss.android.article.base.R.id.new_cover_duration;
        public static final int new_cover_image = com.ss.android.article.base.R.id.new_cover_image;
        public static final int new_cover_replay = com.ss.android.article.base.R.id.new_cover_replay;
        public static final int new_cover_share = com.ss.android.article.base.R.id.new_cover_share;
        public static final int new_cover_title = com.ss.android.article.base.R.id.new_cover_title;
        public static final int share_cover = com.ss.android.article.base.R.id.share_cover;
        public static final int share_cover_replay = com.ss.android.article.base.R.id.share_cover_replay;
        public static final int share_icon_first = com.ss.android.article.base.R.id.share_icon_first;
        public static final int share_icon_fourth = com.ss.android.article.base.R.id.share_icon_fourth;
        public static final int share_icon_second = com.ss.android.article.base.R.id.share_icon_second;
        public static final int share_icon_third = com.ss.android.article.base.R.id.share_icon_third;
        public static final int skip_text = com.ss.android.article.base.R.id.skip_text;
        public static final int sound_icon = com.ss.android.article.base.R.id.sound_icon;
        public static final int sound_layout = com.ss.android.article.base.R.id.sound_layout;
        public static final int tip_text = com.ss.android.article.base.R.id.tip_text;
        public static final int touch_duration = com.ss.android.article.base.R.id.touch_duration;
        public static final int touch_icon = com.ss.android.article.base.R.id.touch_icon;
        public static final int touch_position = com.ss.android.article.base.R.id.touch_position;
        public static final int touch_progress = com.ss.android.article.base.R.id.touch_progress;
        public static final int video_back = com.ss.android.article.base.R.id.video_back;
        public static final int video_battery = com.ss.android.article.base.R.id.video_battery;
        public static final int video_bottom_download = com.ss.android.article.base.R.id.video_bottom_download;
        public static final int video_bottom_share = com.ss.android.article.base.R.id.video_bottom_share;
        public static final int video_close = com.ss.android.article.base.R.id.video_close;
        public static final int video_cover = com.ss.android.article.base.R.id.video_cover;
        public static final int video_cover_icon = com.ss.android.article.base.R.id.video_cover_icon;
        public static final int video_cover_image = com.ss.android.article.base.R.id.video_cover_image;
        public static final int video_cover_play = com.ss.android.article.base.R.id.video_cover_play;
        public static final int video_duration = com.ss.android.article.base.R.id.video_duration;
        public static final int video_fullscreen = com.ss.android.article.base.R.id.video_fullscreen;
        public static final int video_fullscreen_title = com.ss.android.article.base.R.id.video_fullscreen_title;
        public static final int video_go_landing = com.ss.android.article.base.R.id.video_go_landing;
        public static final int video_info = com.ss.android.article.base.R.id.video_info;
        public static final int video_info_circle = com.ss.android.article.base.R.id.video_info_circle;
        public static final int video_info_desc = com.ss.android.article.base.R.id.video_info_desc;
        public static final int video_info_image = com.ss.android.article.base.R.id.video_info_image;
        public static final int video_info_title = com.ss.android.article.base.R.id.video_info_title;
        public static final int video_loading = com.ss.android.article.base.R.id.video_loading;
        public static final int video_loading_cover = com.ss.android.article.base.R.id.video_loading_cover;
        public static final int video_loading_cover_image = com.ss.android.article.base.R.id.video_loading_cover_image;
        public static final int video_loading_retry = com.ss.android.article.base.R.id.video_loading_retry;
        public static final int video_more = com.ss.android.article.base.R.id.video_more;
        public static final int video_play = com.ss.android.article.base.R.id.video_play;
        public static final int video_position = com.ss.android.article.base.R.id.video_position;
        public static final int video_progress = com.ss.android.article.base.R.id.video_progress;
        public static final int video_retry = com.ss.android.article.base.R.id.video_retry;
        public static final int video_retry_icon = com.ss.android.article.base.R.id.video_retry_icon;
        public static final int video_retry_text = com.ss.android.article.base.R.id.video_retry_text;
        public static final int video_seekbar = com.ss.android.article.base.R.id.video_seekbar;
        public static final int video_share_container = com.ss.android.article.base.R.id.video_share_container;
        /**
         * Both a surface view id and a texture view id are listed. A lookup returns null for
         * whichever one the inflated layout does not declare.
         */
        public static final int video_surface_view = com.ss.android.article.base.R.id.video_surface_view;
        public static final int video_texture_view = com.ss.android.article.base.R.id.video_texture_view;
        public static final int video_third_app = com.ss.android.article.base.R.id.video_third_app;
        public static final int video_time = com.ss.android.article.base.R.id.video_time;
        public static final int video_title = com.ss.android.article.base.R.id.video_title;
        public static final int video_tool_bar = com.ss.android.article.base.R.id.video_tool_bar;
        public static final int video_top_bar = com.ss.android.article.base.R.id.video_top_bar;
        public static final int video_watermark = com.ss.android.article.base.R.id.video_watermark;
        public static final int volume_icon = com.ss.android.article.base.R.id.volume_icon;
        public static final int volume_progress = com.ss.android.article.base.R.id.volume_progress;
        public static final int volume_text = com.ss.android.article.base.R.id.volume_text;
    }

    /**
     * These are integer resource ids, not the integers themselves. The number comes from the
     * Resources integer lookup, which can return a different value per configuration if the
     * resource is qualified.
     */
    public static final class integer {
        public static final int progress_max = com.ss.android.article.base.R.integer.progress_max;
        /**
         * Here the field is camelCase while the resource is seek_bar_max. As with the color fields
         * above, a search for the resource name only matches this right-hand side.
         */
        public static final int seekBarMax = com.ss.android.article.base.R.integer.seek_bar_max;
    }

    /**
     * These are layout resource ids to pass to an inflater. The views and ids that an inflation
     * produces come from that XML, so the id fields above only resolve against views whose layout
     * declares them.
     */
    public static final class layout {
        public static final int ad_overlay = com.ss.android.article.base.R.layout.ad_overlay;
        public static final int clarity_item = com.ss.android.article.base.R.layout.clarity_item;
        public static final int media_view_layout = com.ss.android.article.base.R.layout.media_view_layout;
        /**
         * This is a layout id, not a dialog. Building the dialog and inflating this layout into it
         * happen wherever the id is used.
         */
        public static final int progress_dialog = com.ss.android.article.base.R.layout.progress_dialog;
        public static final int volume_dialog = com.ss.android.article.base.R.layout.volume_dialog;
    }

    /**
     * These are string resource ids. The text comes from Resources or a Context string lookup, so
     * it follows the device locale through any translated resource folders. Whether a given string
     * takes format arguments is set in the resource XML, not here.
     */
    public static final class string {
        /**
         * The string ad_skip and the view id ad_skip are separate resources with their own values.
         * Only the nested class before the name decides which one is reached.
         */
        public static final int ad_skip = com.ss.android.article.base.R.string.ad_skip;
        public static final int ad_skip_countdown = com.ss.android.article.base.R.string.ad_skip_countdown;
        public static final int countdown_stopped = com.ss.android.article.base.R.string.countdown_stopped;
        public static final int countdown_suffix = com.ss.android.article.base.R.string.countdown_suffix;
        public static final int download_active = com.ss.android.article.base.R.string.download_active;
        public static final int download_default = com.ss.android.article.base.R.string.download_default;
        public static final int download_failed = com.ss.android.article.base.R.string.download_failed;
        public static final int download_finished = com.ss.android.article.base.R.string.download_finished;
        public static final int download_installed = com.ss.android.article.base.R.string.download_installed;
        public static final int download_paused = com.ss.android.article.base.R.string.download_paused;
        public static final int end_cover_action = com.ss.android.article.base.R.string.end_cover_action;
        public static final int live_label = com.ss.android.article.base.R.string.live_label;
        public static final int live_play_error = com.ss.android.article.base.R.string.live_play_error;
        public static final int live_video_error = com.ss.android.article.base.R.string.live_video_error;
        public static final int network_unavailable = com.ss.android.article.base.R.string.network_unavailable;
        public static final int no_wifi_cancel = com.ss.android.article.base.R.string.no_wifi_cancel;
        public static final int no_wifi_continue = com.ss.android.article.base.R.string.no_wifi_continue;
        public static final int no_wifi_message = com.ss.android.article.base.R.string.no_wifi_message;
        public static final int video_play_fail = com.ss.android.article.base.R.string.video_play_fail;
        public static final int video_play_failed = com.ss.android.article.base.R.string.video_play_failed;
    }

    /**
     * This holds the only style resource id in this class. Like the other ids, it is a number that
     * Android resolves against the app's resources when an API that takes a style or theme id
     * receives it.
     */
    public static final class style {
        /**
         * If the matching R field is not a compile-time constant, this value is only known at run
         * time. In that case it can't be used as a switch case label, and the same limit applies
         * to every other field in this class.
         */
        public static final int video_dialog = com.ss.android.article.base.R.style.video_dialog;
    }
}
