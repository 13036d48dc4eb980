/*
 * Groups the resource ids that the account code reads, sorted by resource type, as int constants
 * copied from the R class of com.ss.android.article.base. Each nested class stands for one
 * resource type. Each field holds the id of the R field written beside it, so a view lookup,
 * layout inflation or string fetch through these names reaches the same resource as one through R.
 * A few resources appear under two field names, and both names hold the same id. Renaming or
 * removing a resource in the base module breaks compilation here rather than failing at run time.
 */
package com.ss.android.account;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class AccountResources {
    /**
     * Ids of boolean resources; the value itself is read at run time from the resources of the
     * current configuration, so only the id is fixed here.
     */
    public static final class BooleanResources {
        /**
         * Only the id is stored here; the true or false setting lives in the resource, so a
         * configuration-specific resource value can change it without touching this code.
         */
        public static final int auth_recommend_enabled = com.ss.android.article.base.R.bool.auth_recommend_enabled;
    }

    /**
     * Color resource ids; they must be resolved through a Context's resources to get the color
     * value, because the int here is the id, not an ARGB color.
     */
    public static final class ColorResources {
        public static final int status_bar_default = com.ss.android.article.base.R.color.status_bar_default;
        public static final int status_bar_red_packet = com.ss.android.article.base.R.color.status_bar_red_packet;
        /**
         * The Java name titleColor differs from the resource name title_color; the R field on the
         * right is the one that names the resource.
         */
        public static final int titleColor = com.ss.android.article.base.R.color.title_color;
    }

    /**
     * Dimension resource ids; the pixel size comes from Resources at run time and follows the
     * display metrics of the current configuration.
     */
    public static final class DimenResources {
        /**
         * Upper-case, camel-case and lower-case field names are mixed in these classes; they are
         * only Java aliases, and each maps to the R field beside it.
         */
        public static final int ICON_SIZE = com.ss.android.article.base.R.dimen.icon_size;
        public static final int ICON_SPACING = com.ss.android.article.base.R.dimen.icon_spacing;
        public static final int input_padding_right = com.ss.android.article.base.R.dimen.input_padding_right;
    }

    /**
     * Drawable resource ids, loaded through a Context's resources at the point of use.
     */
    public static final class DrawableResources {
        public static final int WEIXIN_ICON_DRAWABLE = com.ss.android.article.base.R.drawable.weixin_icon_drawable;
        public static final int buttonActiveBg = com.ss.android.article.base.R.drawable.button_active_bg;
        public static final int buttonInactiveBg = com.ss.android.article.base.R.drawable.button_inactive_bg;
        public static final int close_icon = com.ss.android.article.base.R.drawable.close_icon;
        public static final int errorBg = com.ss.android.article.base.R.drawable.error_bg;
        public static final int errorIcon = com.ss.android.article.base.R.drawable.error_icon;
        /**
         * error_icon and errorIcon both hold the id of R.drawable.error_icon, so either name loads
         * the same drawable.
         */
        public static final int error_icon = com.ss.android.article.base.R.drawable.error_icon;
        public static final int input_background = com.ss.android.article.base.R.drawable.input_background;
        public static final int toastIcon = com.ss.android.article.base.R.drawable.toast_icon;
    }

    /**
     * Ids of R.id entries; findViewById with one of these only finds a view in an inflated layout
     * that declares that id.
     */
    public static final class IdResources {
        public static final int QZONE_ICON_ID = com.ss.android.article.base.R.id.qzone_icon_id;
        public static final int SHARE_SCROLL_VIEW_ID = com.ss.android.article.base.R.id.share_scroll_view_id;
        public static final int WEIXIN_ICON_ID = com.ss.android.article.base.R.id.weixin_icon_id;
        /**
         * These names sound like animators, but the ids come from R.id. They are plain ids, not
         * animator resources.
         */
        public static final int alphaAnimator = com.ss.android.article.base.R.id.alpha_animator;
        public static final int bottom_bar = com.ss.android.article.base.R.id.bottom_bar;
        public static final int clear_button = com.ss.android.article.base.R.id.clear_button;
        public static final int closeIcon = com.ss.android.article.base.R.id.close_icon;
        public static final int close_button = com.ss.android.article.base.R.id.close_button;
        public static final int codeEditText = com.ss.android.article.base.R.id.code_edit_text;
        public static final int codeErrorText = com.ss.android.article.base.R.id.code_error_text;
        public static final int code_input = com.ss.android.article.base.R.id.code_input;
        public static final int containerView = com.ss.android.article.base.R.id.container_view;
        public static final int dialogRoot = com.ss.android.article.base.R.id.dialog_root;
        public static final int header_image = com.ss.android.article.base.R.id.header_image;
        public static final int iconView = com.ss.android.article.base.R.id.icon_view;
        public static final int loginButton = com.ss.android.article.base.R.id.login_button;
        public static final int login_tip = com.ss.android.article.base.R.id.login_tip;
        public static final int message = com.ss.android.article.base.R.id.message;
        public static final int mobileEditText = com.ss.android.article.base.R.id.mobile_edit_text;
        public static final int mobileErrorView = com.ss.android.article.base.R.id.mobile_error_view;
        public static final int mobile_button = com.ss.android.article.base.R.id.mobile_button;
        public static final int mobile_input = com.ss.android.article.base.R.id.mobile_input;
        public static final int negativeButton = com.ss.android.article.base.R.id.negative_button;
        public static final int panel = com.ss.android.article.base.R.id.panel;
        public static final int password_layout = com.ss.android.article.base.R.id.password_layout;
        public static final int phone_input = com.ss.android.article.base.R.id.phone_input;
        public static final int positiveButton = com.ss.android.article.base.R.id.positive_button;
        public static final int progress_bar = com.ss.android.article.base.R.id.progress_bar;
        public static final int recommend_checkbox = com.ss.android.article.base.R.id.recommend_checkbox;
        public static final int recommend_layout = com.ss.android.article.base.R.id.recommend_layout;
        public static final int recommend_text = com.ss.android.article.base.R.id.recommend_text;
        public static final int scroll_layout = com.ss.android.article.base.R.id.scroll_layout;
        public static final int sendCodeView = com.ss.android.article.base.R.id.send_code_view;
        public static final int tip_text = com.ss.android.article.base.R.id.tip_text;
        public static final int titleView = com.ss.android.article.base.R.id.title_view;
        public static final int title_text = com.ss.android.article.base.R.id.title_text;
        public static final int toggle_button = com.ss.android.article.base.R.id.toggle_button;
        /**
         * translationXAnimator and translationYAnimator are two separate ids, so code that stores
         * or looks up something under one does not see what is stored under the other.
         */
        public static final int translationXAnimator = com.ss.android.article.base.R.id.translation_x_animator;
        public static final int translationYAnimator = com.ss.android.article.base.R.id.translation_y_animator;
        public static final int webview = com.ss.android.article.base.R.id.webview;
        public static final int weixin_button = com.ss.android.article.base.R.id.weixin_button;
    }

    /**
     * Layout resource ids, passed to inflation or setContentView; each field points at one layout
     * file of the base module.
     */
    public static final class LayoutResources {
        public static final int auth_activity = com.ss.android.article.base.R.layout.auth_activity;
        /**
         * The Java name authorizeActivity maps to the resource authorize_activity. This is a
         * different layout from auth_activity above.
         */
        public static final int authorizeActivity = com.ss.android.article.base.R.layout.authorize_activity;
        public static final int confirmDialog = com.ss.android.article.base.R.layout.confirm_dialog;
        public static final int mobileLogin = com.ss.android.article.base.R.layout.mobile_login;
        public static final int red_packet_login = com.ss.android.article.base.R.layout.red_packet_login;
        public static final int red_packet_login_phone = com.ss.android.article.base.R.layout.red_packet_login_phone;
    }

    /**
     * String resource ids. Text is fetched through a Context so that the locale-specific version
     * of each string is used.
     */
    public static final class StringRes2 {
        /**
         * The number in each account_error_ name is part of the resource name as R gives it.
         */
        public static final int account_error_105 = com.ss.android.article.base.R.string.account_error_105;
        public static final int account_error_12 = com.ss.android.article.base.R.string.account_error_12;
        public static final int account_error_14 = com.ss.android.article.base.R.string.account_error_14;
        public static final int account_error_15 = com.ss.android.article.base.R.string.account_error_15;
        public static final int account_error_default = com.ss.android.article.base.R.string.account_error_default;
        public static final int auth_recommend_hint = com.ss.android.article.base.R.string.auth_recommend_hint;
        public static final int auth_recommend_weibo_hint = com.ss.android.article.base.R.string.auth_recommend_weibo_hint;
        public static final int auth_title = com.ss.android.article.base.R.string.auth_title;
        public static final int authorizeTitle = com.ss.android.article.base.R.string.authorize_title;
        public static final int bindConfirm = com.ss.android.article.base.R.string.bind_confirm;
        public static final int bindTitle = com.ss.android.article.base.R.string.bind_title;
        public static final int cancel = com.ss.android.article.base.R.string.cancel;
        public static final int changeTitle = com.ss.android.article.base.R.string.change_title;
        public static final int confirm = com.ss.android.article.base.R.string.confirm;
        public static final int defaultButtonText = com.ss.android.article.base.R.string.default_button_text;
        public static final int defaultError = com.ss.android.article.base.R.string.default_error;
        public static final int defaultErrorTip = com.ss.android.article.base.R.string.default_error_tip;
        /**
         * The resource name ends in _format; the code that reads it decides which arguments, if
         * any, it is formatted with.
         */
        public static final int expire_tip_message_format = com.ss.android.article.base.R.string.expire_tip_message_format;
        public static final int expire_tip_negative = com.ss.android.article.base.R.string.expire_tip_negative;
        public static final int expire_tip_positive = com.ss.android.article.base.R.string.expire_tip_positive;
        public static final int loginErrorTip = com.ss.android.article.base.R.string.login_error_tip;
        public static final int loginFailed = com.ss.android.article.base.R.string.login_failed;
        public static final int login_dup_alert_default_message = com.ss.android.article.base.R.string.login_dup_alert_default_message;
        public static final int login_dup_alert_negative = com.ss.android.article.base.R.string.login_dup_alert_negative;
        public static final int login_dup_alert_positive = com.ss.android.article.base.R.string.login_dup_alert_positive;
        public static final int login_dup_alert_title = com.ss.android.article.base.R.string.login_dup_alert_title;
        public static final int login_title = com.ss.android.article.base.R.string.login_title;
        public static final int mobileNetworkError = com.ss.android.article.base.R.string.mobile_network_error;
        public static final int networkError = com.ss.android.article.base.R.string.network_error;
        public static final int networkUnavailable = com.ss.android.article.base.R.string.network_unavailable;
        public static final int nextButtonText = com.ss.android.article.base.R.string.next_button_text;
        public static final int parseError = com.ss.android.article.base.R.string.parse_error;
        public static final int platform_mobile = com.ss.android.article.base.R.string.platform_mobile;
        public static final int platform_qzone = com.ss.android.article.base.R.string.platform_qzone;
        public static final int platform_weixin = com.ss.android.article.base.R.string.platform_weixin;
        public static final int resendCountdownText = com.ss.android.article.base.R.string.resend_countdown_text;
        public static final int sendCodeText = com.ss.android.article.base.R.string.send_code_text;
        public static final int verifyTitle = com.ss.android.article.base.R.string.verify_title;
        public static final int weixinNotInstalled = com.ss.android.article.base.R.string.weixin_not_installed;
        /**
         * weixin_not_installed and weixinNotInstalled both hold the id of
         * R.string.weixin_not_installed, so either name gives the same text.
         */
        public static final int weixin_not_installed = com.ss.android.article.base.R.string.weixin_not_installed;
    }

    /**
     * Style resource id, applied as a theme or style when the view or dialog that uses it is
     * built.
     */
    public static final class StyleResources {
        public static final int confirmDialogStyle = com.ss.android.article.base.R.style.confirm_dialog_style;
    }

    /**
     * Ids from R.anim, so they are animation resources rather than R.animator entries; enterAnim
     * and exitAnim hold two separate resources.
     */
    public static final class TransitionAnimRes {
        public static final int enterAnim = com.ss.android.article.base.R.anim.enter_anim;
        public static final int exitAnim = com.ss.android.article.base.R.anim.exit_anim;
    }
}
