/*
 * Collects color resource ids from the base module's R class under short names for this package's
 * code. Every field reads an R.color entry, and two names share one entry.
 */
package com.ss.android.resources.detail;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ResColor {
    /**
     * Each value is an id, not an ARGB color. It must pass through ContextCompat.getColor or
     * Resources.getColor before use as a color, or through getColorStateList when the resource is
     * a selector.
     */
    public static final int ad_button_text = com.ss.android.article.base.R.color.ad_button_text;
    public static final int ad_text = com.ss.android.article.base.R.color.ad_text;
    public static final int buttonText = com.ss.android.article.base.R.color.button_text;
    public static final int detail_background = com.ss.android.article.base.R.color.detail_background;
    public static final int divider = com.ss.android.article.base.R.color.divider;
    public static final int imagePlaceholder = com.ss.android.article.base.R.color.image_placeholder;
    public static final int link_normal = com.ss.android.article.base.R.color.link_normal;
    public static final int link_pressed = com.ss.android.article.base.R.color.link_pressed;
    public static final int media_name_text = com.ss.android.article.base.R.color.media_name_text;
    /**
     * secondaryText and secondary_text both copy R.color.secondary_text, so they always hold the
     * same id and resolve to the same color.
     */
    public static final int secondaryText = com.ss.android.article.base.R.color.secondary_text;
    public static final int secondary_text = com.ss.android.article.base.R.color.secondary_text;
    public static final int subscribe_action_text = com.ss.android.article.base.R.color.subscribe_action_text;
    public static final int subscribe_button_text = com.ss.android.article.base.R.color.subscribe_button_text;
    public static final int subscribed_action_text = com.ss.android.article.base.R.color.subscribed_action_text;
    public static final int tip_background = com.ss.android.article.base.R.color.tip_background;
    public static final int titleNormal = com.ss.android.article.base.R.color.title_normal;
    /**
     * titleRead reads R.color.title_read, the same entry as titleRead in
     * com.ss.android.resource.values.ResColor.
     */
    public static final int titleRead = com.ss.android.article.base.R.color.title_read;
    public static final int title_text = com.ss.android.article.base.R.color.title_text;
}
