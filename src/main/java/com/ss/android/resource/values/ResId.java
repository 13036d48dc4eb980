/*
 * Exposes view ids from the base module's R class under short names for this package's code. They
 * are used for finding views and as keys for per-view tags.
 */
package com.ss.android.resource.values;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ResId {
    /**
     * An R.id value is a valid key for View.setTag(int, Object) and View.getTag(int). setTag
     * throws IllegalArgumentException for keys that are not resource ids.
     */
    public static final int bar_enabled_tag = com.ss.android.article.base.R.id.bar_enabled_tag;
    public static final int bar_suppressed_tag = com.ss.android.article.base.R.id.bar_suppressed_tag;
    public static final int btn_cancel = com.ss.android.article.base.R.id.btn_cancel;
    public static final int btn_save_image = com.ss.android.article.base.R.id.btn_save_image;
    public static final int relatedImage = com.ss.android.article.base.R.id.related_image;
    public static final int relatedItemLayout = com.ss.android.article.base.R.id.related_item_layout;
    /**
     * relatedTitle reads R.id.related_title, the same entry as related_title in
     * com.ss.android.resource.ids.ResId.
     */
    public static final int relatedTitle = com.ss.android.article.base.R.id.related_title;
    public static final int tag_clear_history_url = com.ss.android.article.base.R.id.tag_clear_history_url;
    public static final int tag_history_updated = com.ss.android.article.base.R.id.tag_history_updated;
}
