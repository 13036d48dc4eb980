/*
 * Re-exports resource ids from the article base module's R class, grouped into nested classes by
 * kind: icons, texts, drawables, view ids, layouts and strings. Every field only copies an R
 * value, so the groups hold no state and need no call order.
 */
package com.ss.android.image;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class EventItem {
    /**
     * Icon points at the failure and success drawables, while the drawable group points at the
     * separate toast_icon_failure and toast_icon_success drawables, so the two groups are not
     * interchangeable.
     */
    public static final class Icon {
        public static final int failure = com.ss.android.article.base.R.drawable.failure;
        public static final int success = com.ss.android.article.base.R.drawable.success;
    }

    /**
     * Text.saveFailed and string.save_failed both copy R.string.save_failed, so they hold the same
     * id; editing one field leaves the other unchanged.
     */
    public static final class Text {
        public static final int saveFailed = com.ss.android.article.base.R.string.save_failed;
        public static final int saved = com.ss.android.article.base.R.string.saved;
        public static final int storageUnavailable = com.ss.android.article.base.R.string.storage_unavailable;
    }

    public static final class drawable {
        public static final int toast_icon_failure = com.ss.android.article.base.R.drawable.toast_icon_failure;
        public static final int toast_icon_success = com.ss.android.article.base.R.drawable.toast_icon_success;
    }

    /**
     * These are view ids, so a lookup finds a view only in a layout that declares that id.
     */
    public static final class id {
        public static final int download_button = com.ss.android.article.base.R.id.download_button;
        public static final int hint_view = com.ss.android.article.base.R.id.hint_view;
        public static final int image_pager = com.ss.android.article.base.R.id.image_pager;
        public static final int image_view = com.ss.android.article.base.R.id.image_view;
        public static final int page_indicator = com.ss.android.article.base.R.id.page_indicator;
        public static final int placeholder_image = com.ss.android.article.base.R.id.placeholder_image;
        public static final int progress_bar = com.ss.android.article.base.R.id.progress_bar;
        public static final int progress_text = com.ss.android.article.base.R.id.progress_text;
    }

    public static final class layout {
        public static final int image_browse_dialog = com.ss.android.article.base.R.layout.image_browse_dialog;
        public static final int image_browse_page = com.ss.android.article.base.R.layout.image_browse_page;
    }

    /**
     * string.save_success and Text.saved copy different R strings, so the two success messages can
     * differ.
     */
    public static final class string {
        public static final int image_load_failed = com.ss.android.article.base.R.string.image_load_failed;
        public static final int image_not_found = com.ss.android.article.base.R.string.image_not_found;
        public static final int save_failed = com.ss.android.article.base.R.string.save_failed;
        public static final int save_success = com.ss.android.article.base.R.string.save_success;
    }
}
