package com.ss.android.newmedia;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class AppResources {
    public static final class ColorResources {
        public static final int lockScreenContentBackground = com.ss.android.article.base.R.color.lock_screen_content_background;
        public static final int welcomeBackground = com.ss.android.article.base.R.color.welcome_background;
    }

    public static final class DrawableResources {
        public static final int pushIcon = com.ss.android.article.base.R.drawable.push_icon;
    }

    public static final class IdResources {
        public static final int agreeButton = com.ss.android.article.base.R.id.agree_button;
        public static final int bigImage = com.ss.android.article.base.R.id.big_image;
        public static final int closeButton = com.ss.android.article.base.R.id.close_button;
        public static final int contentContainer = com.ss.android.article.base.R.id.content_container;
        public static final int date = com.ss.android.article.base.R.id.date;
        public static final int dialogMessage = com.ss.android.article.base.R.id.dialog_message;
        public static final int iconView = com.ss.android.article.base.R.id.icon_view;
        public static final int imageView = com.ss.android.article.base.R.id.image_view;
        public static final int messageText = com.ss.android.article.base.R.id.message_text;
        public static final int negativeButton = com.ss.android.article.base.R.id.negative_button;
        public static final int notAgreeButton = com.ss.android.article.base.R.id.not_agree_button;
        public static final int openButton = com.ss.android.article.base.R.id.open_button;
        public static final int positiveButton = com.ss.android.article.base.R.id.positive_button;
        public static final int rootView = com.ss.android.article.base.R.id.root_view;
        public static final int secondaryText = com.ss.android.article.base.R.id.secondary_text;
        public static final int smallImage = com.ss.android.article.base.R.id.small_image;
        public static final int splashLayout = com.ss.android.article.base.R.id.splash_layout;
        public static final int time = com.ss.android.article.base.R.id.time;
        public static final int title = com.ss.android.article.base.R.id.title;
        public static final int titleText = com.ss.android.article.base.R.id.title_text;
        public static final int welcomeCheckBox = com.ss.android.article.base.R.id.welcome_check_box;
    }

    public static final class LayoutResources {
        public static final int dialogContent = com.ss.android.article.base.R.layout.dialog_content;
        public static final int float_dialog_layout = com.ss.android.article.base.R.layout.float_dialog_layout;
        public static final int fullScreenWelcomeDialog = com.ss.android.article.base.R.layout.full_screen_welcome_dialog;
        public static final int lockScreenNotification = com.ss.android.article.base.R.layout.lock_screen_notification;
        public static final int pushAlertDialog = com.ss.android.article.base.R.layout.push_alert_dialog;
        public static final int pushConfirmDialog = com.ss.android.article.base.R.layout.push_confirm_dialog;
        public static final int pushFloatDialog = com.ss.android.article.base.R.layout.push_float_dialog;
        public static final int splashActivity = com.ss.android.article.base.R.layout.splash_activity;
    }

    public static final class StringResources {
        public static final int privacyCancel = com.ss.android.article.base.R.string.privacy_cancel;
        public static final int privacyConfirm = com.ss.android.article.base.R.string.privacy_confirm;
        public static final int privacyMessage = com.ss.android.article.base.R.string.privacy_message;
        public static final int privacyTitle = com.ss.android.article.base.R.string.privacy_title;
        public static final int welcomeCancel = com.ss.android.article.base.R.string.welcome_cancel;
        public static final int welcomeConfirm = com.ss.android.article.base.R.string.welcome_confirm;
        public static final int welcomeTitle = com.ss.android.article.base.R.string.welcome_title;
    }

    public static final class color {
        public static final int download_text_active = com.ss.android.article.base.R.color.download_text_active;
        public static final int download_text_normal = com.ss.android.article.base.R.color.download_text_normal;
    }

    public static final class dimen {
        public static final int alert_image_max_height = com.ss.android.article.base.R.dimen.alert_image_max_height;
        public static final int alert_image_max_width = com.ss.android.article.base.R.dimen.alert_image_max_width;
    }

    public static final class drawable {
        public static final int download_progress_bg_active = com.ss.android.article.base.R.drawable.download_progress_bg_active;
        public static final int download_progress_bg_normal = com.ss.android.article.base.R.drawable.download_progress_bg_normal;
        public static final int download_progress_drawable = com.ss.android.article.base.R.drawable.download_progress_drawable;
        public static final int download_toast_icon = com.ss.android.article.base.R.drawable.download_toast_icon;
        public static final int iconFail = com.ss.android.article.base.R.drawable.icon_fail;
        public static final int iconInfo = com.ss.android.article.base.R.drawable.icon_info;
        public static final int splash_logo = com.ss.android.article.base.R.drawable.splash_logo;
    }

    public static final class id {
        public static final int push_content = com.ss.android.article.base.R.id.push_content;
        public static final int push_scroll_view = com.ss.android.article.base.R.id.push_scroll_view;
        public static final int push_time = com.ss.android.article.base.R.id.push_time;
        public static final int push_title = com.ss.android.article.base.R.id.push_title;
        public static final int push_touch_area = com.ss.android.article.base.R.id.push_touch_area;
        public static final int toast_text = com.ss.android.article.base.R.id.toast_text;
        public static final int update_download_notification = com.ss.android.article.base.R.id.update_download_notification;
        public static final int update_notification = com.ss.android.article.base.R.id.update_notification;
    }

    public static final class layout {
        public static final int open_url_toast = com.ss.android.article.base.R.layout.open_url_toast;
        public static final int push_window = com.ss.android.article.base.R.layout.push_window;
    }

    public static final class string {
        public static final int download_started_toast = com.ss.android.article.base.R.string.download_started_toast;
        public static final int download_state_failed = com.ss.android.article.base.R.string.download_state_failed;
        public static final int download_state_finished = com.ss.android.article.base.R.string.download_state_finished;
        public static final int download_state_idle = com.ss.android.article.base.R.string.download_state_idle;
        public static final int download_state_installed = com.ss.android.article.base.R.string.download_state_installed;
        public static final int download_state_paused = com.ss.android.article.base.R.string.download_state_paused;
        public static final int download_state_progress = com.ss.android.article.base.R.string.download_state_progress;
        public static final int feedback_alert_cancel = com.ss.android.article.base.R.string.feedback_alert_cancel;
        public static final int feedback_alert_title = com.ss.android.article.base.R.string.feedback_alert_title;
        public static final int feedback_alert_view = com.ss.android.article.base.R.string.feedback_alert_view;
        public static final int forwardAlertCancel = com.ss.android.article.base.R.string.forward_alert_cancel;
        public static final int forwardAlertConfirm = com.ss.android.article.base.R.string.forward_alert_confirm;
        public static final int forwardAlertMessage = com.ss.android.article.base.R.string.forward_alert_message;
        public static final int loginExpired = com.ss.android.article.base.R.string.login_expired;
        public static final int nameSeparator = com.ss.android.article.base.R.string.name_separator;
        public static final int networkError = com.ss.android.article.base.R.string.network_error;
        public static final int networkTimeout = com.ss.android.article.base.R.string.network_timeout;
        public static final int networkUnavailable = com.ss.android.article.base.R.string.network_unavailable;
        public static final int noPlatformBound = com.ss.android.article.base.R.string.no_platform_bound;
        public static final int open_url_toast_text = com.ss.android.article.base.R.string.open_url_toast_text;
        public static final int push_window_title = com.ss.android.article.base.R.string.push_window_title;
        public static final int shareFailed = com.ss.android.article.base.R.string.share_failed;
        public static final int shareSuccessFormat = com.ss.android.article.base.R.string.share_success_format;
    }

    public static final class style {
        public static final int splash_theme = com.ss.android.article.base.R.style.splash_theme;
    }
}
