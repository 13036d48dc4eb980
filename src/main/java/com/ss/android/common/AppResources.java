/*
 * Gathers resource ids into nested classes by kind (drawables, view ids, layouts, colors,
 * dimensions, strings, styleables, styles, animations), each field holding the value of the R
 * field it names, with nothing computed. Some kinds are split over several classes whose names
 * differ only in case or form, such as Color and color, Strings, StringIds and string, or Styles,
 * style and Themes, so a caller must pick the class that holds the field it needs.
 */
package com.ss.android.common;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class AppResources {
    /**
     * Two drawable ids named day and night, read from the same R.drawable group as AppDrawable and
     * drawable below.
     */
    public static final class AppBackground {
        public static final int day = com.ss.android.article.base.R.drawable.day;
        public static final int night = com.ss.android.article.base.R.drawable.night;
    }

    /**
     * Drawable ids for the custom toast background and a QR code logo; the lower-case drawable
     * class further down holds two more drawable ids.
     */
    public static final class AppDrawable {
        public static final int custom_toast_bg = com.ss.android.article.base.R.drawable.custom_toast_bg;
        public static final int qr_code_logo = com.ss.android.article.base.R.drawable.qr_code_logo;
    }

    /**
     * View ids from R.id, each field under the name given here rather than always the R name, as
     * checkedText reads R.id.checked_text.
     */
    public static final class AppId {
        public static final int back = com.ss.android.article.base.R.id.back;
        public static final int bottom = com.ss.android.article.base.R.id.bottom;
        public static final int checkedText = com.ss.android.article.base.R.id.checked_text;
        public static final int dividerBottom = com.ss.android.article.base.R.id.divider_bottom;
        public static final int dividerTop = com.ss.android.article.base.R.id.divider_top;
        public static final int errorLayout = com.ss.android.article.base.R.id.error_layout;
        public static final int footer = com.ss.android.article.base.R.id.footer;
        public static final int hint = com.ss.android.article.base.R.id.hint;
        public static final int loadingOverlay = com.ss.android.article.base.R.id.loading_overlay;
        public static final int menuBack = com.ss.android.article.base.R.id.menu_back;
        public static final int menuCopyLink = com.ss.android.article.base.R.id.menu_copy_link;
        public static final int menuOpenBrowser = com.ss.android.article.base.R.id.menu_open_browser;
        public static final int menuPause = com.ss.android.article.base.R.id.menu_pause;
        public static final int message = com.ss.android.article.base.R.id.message;
        public static final int nightModeOverlay = com.ss.android.article.base.R.id.night_mode_overlay;
        public static final int progress = com.ss.android.article.base.R.id.progress;
        public static final int retry = com.ss.android.article.base.R.id.retry;
        public static final int rightBtn = com.ss.android.article.base.R.id.right_btn;
        public static final int rightProgress = com.ss.android.article.base.R.id.right_progress;
        public static final int rootView = com.ss.android.article.base.R.id.root_view;
        public static final int swipeOverlay = com.ss.android.article.base.R.id.swipe_overlay;
        public static final int title = com.ss.android.article.base.R.id.title;
        public static final int titleBar = com.ss.android.article.base.R.id.title_bar;
        public static final int toastIcon = com.ss.android.article.base.R.id.toast_icon;
        public static final int toastMessage = com.ss.android.article.base.R.id.toast_message;
        public static final int toast_detail = com.ss.android.article.base.R.id.toast_detail;
        /**
         * Same value as toastIcon above, since both read R.id.toast_icon, so either name finds the
         * same view.
         */
        public static final int toast_icon = com.ss.android.article.base.R.id.toast_icon;
        /**
         * Same value as toastMessage above, since both read R.id.toast_message.
         */
        public static final int toast_message = com.ss.android.article.base.R.id.toast_message;
        public static final int toast_text = com.ss.android.article.base.R.id.toast_text;
    }

    /**
     * Layout ids; toastDialog here is a layout, unlike Styles.toastDialog, which is a style id
     * with the same field name.
     */
    public static final class AppLayout {
        public static final int custom_toast = com.ss.android.article.base.R.layout.custom_toast;
        public static final int swipeBackActivity = com.ss.android.article.base.R.layout.swipe_back_activity;
        public static final int toastDialog = com.ss.android.article.base.R.layout.toast_dialog;
        public static final int toast_detail_layout = com.ss.android.article.base.R.layout.toast_detail_layout;
        public static final int toast_layout = com.ss.android.article.base.R.layout.toast_layout;
    }

    /**
     * Color ids for tags; this capitalised Color is a different class from the lower-case color
     * below, which holds the status bar colors.
     */
    public static final class Color {
        public static final int tag_background = com.ss.android.article.base.R.color.tag_background;
        public static final int tag_background_secondary = com.ss.android.article.base.R.color.tag_background_secondary;
        public static final int tag_border = com.ss.android.article.base.R.color.tag_border;
        public static final int tag_text = com.ss.android.article.base.R.color.tag_text;
        public static final int tag_text_secondary = com.ss.android.article.base.R.color.tag_text_secondary;
        public static final int tag_text_with_border = com.ss.android.article.base.R.color.tag_text_with_border;
    }

    /**
     * A single dimension id; the lower-case dimen class below holds the two minimum size
     * dimensions.
     */
    public static final class Dimens {
        public static final int roundInset = com.ss.android.article.base.R.dimen.round_inset;
    }

    /**
     * String ids for the permission texts; this nested StringIds is separate from
     * com.ss.android.base.res.StringIds, so the import a caller uses decides which set of fields
     * it sees.
     */
    public static final class StringIds {
        public static final int permission_camera = com.ss.android.article.base.R.string.permission_camera;
        public static final int permission_contacts = com.ss.android.article.base.R.string.permission_contacts;
        public static final int permission_dialog_negative = com.ss.android.article.base.R.string.permission_dialog_negative;
        public static final int permission_dialog_positive = com.ss.android.article.base.R.string.permission_dialog_positive;
        public static final int permission_location = com.ss.android.article.base.R.string.permission_location;
        public static final int permission_rationale_format = com.ss.android.article.base.R.string.permission_rationale_format;
        public static final int permission_sms = com.ss.android.article.base.R.string.permission_sms;
        public static final int permission_storage = com.ss.android.article.base.R.string.permission_storage;
    }

    /**
     * String ids for list and page states: empty, loading, load error, no network and no more
     * data.
     */
    public static final class Strings {
        public static final int empty = com.ss.android.article.base.R.string.empty;
        public static final int loadError = com.ss.android.article.base.R.string.load_error;
        public static final int loading = com.ss.android.article.base.R.string.loading;
        public static final int noNetwork = com.ss.android.article.base.R.string.no_network;
        public static final int noMoreData = com.ss.android.article.base.R.string.no_more_data;
    }

    /**
     * Styleable entries come in two shapes: the int[] fields (ImageLayoutParams and SWITCH_ATTRS)
     * are attribute sets of the kind passed to obtainStyledAttributes, and the int fields are
     * indices into one of those arrays for reading a value from the resulting TypedArray. The
     * array fields refer to the same array objects as the R fields they are read from.
     */
    public static final class Styleable {
        public static final int[] ImageLayoutParams = com.ss.android.article.base.R.styleable.ImageLayoutParams;
        /**
         * Indices into the PullToRefresh styleable array, which this class does not expose, so a
         * caller reading them must take that array from R.
         */
        public static final int PULL_TO_REFRESH_SCROLLING_WHILE_REFRESHING = com.ss.android.article.base.R.styleable.PullToRefresh_pullToRefreshScrollingWhileRefreshing;
        public static final int PULL_TO_REFRESH_SHOW_HEADER_VIEW = com.ss.android.article.base.R.styleable.PullToRefresh_pullToRefreshShowHeaderView;
        public static final int[] SWITCH_ATTRS = com.ss.android.article.base.R.styleable.SwitchAttrs;
        /**
         * Indices into SWITCH_ATTRS: for example, SWITCH_ATTRS_THUMB picks the thumb attribute out
         * of a TypedArray obtained with SWITCH_ATTRS.
         */
        public static final int SWITCH_ATTRS_MIN_WIDTH = com.ss.android.article.base.R.styleable.SwitchAttrs_minWidth;
        public static final int SWITCH_ATTRS_PADDING = com.ss.android.article.base.R.styleable.SwitchAttrs_padding;
        public static final int SWITCH_ATTRS_THUMB = com.ss.android.article.base.R.styleable.SwitchAttrs_thumb;
        public static final int SWITCH_ATTRS_TRACK = com.ss.android.article.base.R.styleable.SwitchAttrs_track;
        /**
         * These four are indices into ImageLayoutParams, though unlike the SWITCH_ATTRS indices
         * their names carry no prefix.
         */
        public static final int alignBottom = com.ss.android.article.base.R.styleable.ImageLayoutParams_alignBottom;
        public static final int alignTop = com.ss.android.article.base.R.styleable.ImageLayoutParams_alignTop;
        public static final int horizontalPriority = com.ss.android.article.base.R.styleable.ImageLayoutParams_horizontalPriority;
        public static final int verticalPriority = com.ss.android.article.base.R.styleable.ImageLayoutParams_verticalPriority;
    }

    /**
     * Style id for the toast dialog; it shares its field name with AppLayout.toastDialog but is a
     * different resource kind.
     */
    public static final class Styles {
        public static final int toastDialog = com.ss.android.article.base.R.style.toast_dialog;
    }

    /**
     * Theme id for alert dialogs, read from R.style like the ids in Styles and style.
     */
    public static final class Themes {
        public static final int alertDialogTheme = com.ss.android.article.base.R.style.alert_dialog_theme;
    }

    /**
     * Animation ids named in enter and exit pairs: enterFade with exitFade, enterSlide with
     * exitSlide, defaultEnter with defaultExit, and a back-prefixed form of each pair.
     */
    public static final class anim {
        public static final int backEnterFade = com.ss.android.article.base.R.anim.back_enter_fade;
        public static final int backEnterSlide = com.ss.android.article.base.R.anim.back_enter_slide;
        public static final int backExitFade = com.ss.android.article.base.R.anim.back_exit_fade;
        public static final int backExitSlide = com.ss.android.article.base.R.anim.back_exit_slide;
        public static final int defaultBackEnter = com.ss.android.article.base.R.anim.default_back_enter;
        public static final int defaultBackExit = com.ss.android.article.base.R.anim.default_back_exit;
        public static final int defaultEnter = com.ss.android.article.base.R.anim.default_enter;
        public static final int defaultExit = com.ss.android.article.base.R.anim.default_exit;
        public static final int enterFade = com.ss.android.article.base.R.anim.enter_fade;
        public static final int enterSlide = com.ss.android.article.base.R.anim.enter_slide;
        public static final int exitFade = com.ss.android.article.base.R.anim.exit_fade;
        public static final int exitSlide = com.ss.android.article.base.R.anim.exit_slide;
    }

    /**
     * Status bar color ids, kept apart from the tag colors in the capitalised Color class.
     */
    public static final class color {
        public static final int darkStatusBarColor = com.ss.android.article.base.R.color.dark_status_bar_color;
        public static final int darkStatusBarColorAccent = com.ss.android.article.base.R.color.dark_status_bar_color_accent;
        public static final int darkStatusBarColorAlt = com.ss.android.article.base.R.color.dark_status_bar_color_alt;
        public static final int darkStatusBarColorDeep = com.ss.android.article.base.R.color.dark_status_bar_color_deep;
        public static final int defaultStatusBarColor = com.ss.android.article.base.R.color.default_status_bar_color;
        public static final int lightStatusBarColor = com.ss.android.article.base.R.color.light_status_bar_color;
    }

    /**
     * Two dimension ids named as a minimum height and width; roundInset sits in Dimens instead.
     */
    public static final class dimen {
        public static final int large_enough_min_height = com.ss.android.article.base.R.dimen.large_enough_min_height;
        public static final int large_enough_min_width = com.ss.android.article.base.R.dimen.large_enough_min_width;
    }

    /**
     * Two more drawable ids besides those in AppBackground and AppDrawable.
     */
    public static final class drawable {
        public static final int defaultBackground = com.ss.android.article.base.R.drawable.default_background;
        public static final int toast_error_icon = com.ss.android.article.base.R.drawable.toast_error_icon;
    }

    /**
     * Message ids: five about ad events, the error_ ones about network and server failures, and
     * three about camera, gallery and sdcard failures.
     */
    public static final class string {
        public static final int ad_event_invalid_value = com.ss.android.article.base.R.string.ad_event_invalid_value;
        public static final int ad_event_no_log_extra = com.ss.android.article.base.R.string.ad_event_no_log_extra;
        public static final int ad_event_no_value = com.ss.android.article.base.R.string.ad_event_no_value;
        public static final int ad_event_null = com.ss.android.article.base.R.string.ad_event_null;
        public static final int ad_event_repeated = com.ss.android.article.base.R.string.ad_event_repeated;
        public static final int camera_open_failed = com.ss.android.article.base.R.string.camera_open_failed;
        public static final int error_connect_timeout = com.ss.android.article.base.R.string.error_connect_timeout;
        public static final int error_default = com.ss.android.article.base.R.string.error_default;
        public static final int error_io = com.ss.android.article.base.R.string.error_io;
        public static final int error_no_network = com.ss.android.article.base.R.string.error_no_network;
        public static final int error_read_timeout = com.ss.android.article.base.R.string.error_read_timeout;
        public static final int error_server = com.ss.android.article.base.R.string.error_server;
        public static final int error_service_unavailable = com.ss.android.article.base.R.string.error_service_unavailable;
        public static final int error_tt = com.ss.android.article.base.R.string.error_tt;
        public static final int gallery_open_failed = com.ss.android.article.base.R.string.gallery_open_failed;
        public static final int sdcard_unavailable = com.ss.android.article.base.R.string.sdcard_unavailable;
    }

    /**
     * Style ids: three night_mapped ones and two background styles, apart from the dialog styles
     * in Styles and Themes.
     */
    public static final class style {
        public static final int nightMappedFirst = com.ss.android.article.base.R.style.night_mapped_first;
        public static final int nightMappedSecond = com.ss.android.article.base.R.style.night_mapped_second;
        public static final int nightMappedThird = com.ss.android.article.base.R.style.night_mapped_third;
        public static final int primaryBackground = com.ss.android.article.base.R.style.primary_background;
        public static final int secondaryBackground = com.ss.android.article.base.R.style.secondary_background;
    }
}
