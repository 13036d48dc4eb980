/*
 * Groups resource ids by kind into nested holders, each static int copying the id named on its
 * right so code here can use short names. Field names do not always follow the resource:
 * accountEdit points at account_edit, while area_selected_activity keeps the resource's own
 * spelling. Renaming a field leaves the resource untouched, and pointing a right-hand side at a
 * resource that does not exist fails the build.
 */
package com.ss.android.mine;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class AppResources {
    /**
     * Reading one field initializes only its own nested class; if the copied ids are compile-time
     * constants the compiler inlines them into callers instead.
     */
    public static final class ColorIds {
        public static final int blockDivider = com.ss.android.article.base.R.color.block_divider;
        public static final int separator = com.ss.android.article.base.R.color.separator;
    }

    /**
     * The success icon here is toast_success, a separate drawable from update_success in
     * MineResourceIds.Icons.
     */
    public static final class DrawableIds {
        public static final int toastFailure = com.ss.android.article.base.R.drawable.toast_failure;
        public static final int toastSuccess = com.ss.android.article.base.R.drawable.toast_success;
    }

    /**
     * The snake_case fields keep the resource name verbatim and the camelCase ones rename it, so
     * search by the right-hand side when tracing where a layout is used.
     */
    public static final class LayoutIds {
        public static final int accountEdit = com.ss.android.article.base.R.layout.account_edit;
        public static final int area_selected_activity = com.ss.android.article.base.R.layout.area_selected_activity;
        public static final int input_signature_dialog = com.ss.android.article.base.R.layout.input_signature_dialog;
        public static final int input_username_dialog = com.ss.android.article.base.R.layout.input_username_dialog;
        public static final int menuItem = com.ss.android.article.base.R.layout.menu_item;
        public static final int projectMode = com.ss.android.article.base.R.layout.project_mode;
        public static final int province_selected_activity = com.ss.android.article.base.R.layout.province_selected_activity;
    }

    /**
     * These are the _changed strings, distinct from the _updated strings in
     * MineResourceIds.Messages; taking a field from the wrong holder still compiles but refers to
     * a different string.
     */
    public static final class StringIds {
        public static final int areaChanged = com.ss.android.article.base.R.string.area_changed;
        public static final int avatarChanged = com.ss.android.article.base.R.string.avatar_changed;
        public static final int birthdayChanged = com.ss.android.article.base.R.string.birthday_changed;
        public static final int descriptionChanged = com.ss.android.article.base.R.string.description_changed;
        public static final int genderChanged = com.ss.android.article.base.R.string.gender_changed;
        public static final int nameChanged = com.ss.android.article.base.R.string.name_changed;
        public static final int projectModeTitle = com.ss.android.article.base.R.string.project_mode_title;
        public static final int province_title = com.ss.android.article.base.R.string.province_title;
        public static final int urlCleared = com.ss.android.article.base.R.string.url_cleared;
        public static final int urlInvalid = com.ss.android.article.base.R.string.url_invalid;
        public static final int urlSaved = com.ss.android.article.base.R.string.url_saved;
    }

    /**
     * Style ids share the plain int type with every other kind here, so passing this where a
     * layout id is expected still compiles.
     */
    public static final class StyleIds {
        public static final int input_dialog = com.ss.android.article.base.R.style.input_dialog;
    }

    /**
     * View ids only find a view inside a layout that declares them, and nothing here checks that
     * pairing.
     */
    public static final class ViewIds {
        public static final int area_list = com.ss.android.article.base.R.id.area_list;
        public static final int cancel_btn = com.ss.android.article.base.R.id.cancel_btn;
        public static final int confirm_btn = com.ss.android.article.base.R.id.confirm_btn;
        public static final int debugSwitch = com.ss.android.article.base.R.id.debug_switch;
        public static final int divider = com.ss.android.article.base.R.id.divider;
        public static final int fragmentContainer = com.ss.android.article.base.R.id.fragment_container;
        public static final int hint_text = com.ss.android.article.base.R.id.hint_text;
        public static final int iconView = com.ss.android.article.base.R.id.icon_view;
        public static final int input_edit = com.ss.android.article.base.R.id.input_edit;
        public static final int leftIcon = com.ss.android.article.base.R.id.left_icon;
        public static final int province_list = com.ss.android.article.base.R.id.province_list;
        public static final int rightIcon = com.ss.android.article.base.R.id.right_icon;
        /**
         * rn_confirm with rn_url_input and url_confirm with url_input are two separate pairs of
         * ids, not aliases of one another.
         */
        public static final int rnConfirm = com.ss.android.article.base.R.id.rn_confirm;
        public static final int rnUrlInput = com.ss.android.article.base.R.id.rn_url_input;
        public static final int subtitle = com.ss.android.article.base.R.id.subtitle;
        public static final int tip_text = com.ss.android.article.base.R.id.tip_text;
        public static final int title = com.ss.android.article.base.R.id.title;
        public static final int urlConfirm = com.ss.android.article.base.R.id.url_confirm;
        public static final int urlInput = com.ss.android.article.base.R.id.url_input;
    }
}
