/*
 * Holds int drawable ids as static final constants, each copied from the matching field of
 * R.drawable in the article base module. Nothing here loads an image: callers pass these ints to
 * the Android resource APIs, which pick the drawable for the current configuration. If the
 * referenced R field is itself a final constant, javac inlines its value here and into every
 * caller, so those callers must be recompiled when resource ids change. Otherwise the value is
 * read once, when this class initializes.
 */
package com.ss.android.res.values;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class DrawableRes {
    /**
     * Every field in this class is the camelCase form of its snake_case resource name; for example
     * accentBackground reads accent_background and videoSourceIcon reads video_source_icon.
     */
    public static final int accentBackground = com.ss.android.article.base.R.drawable.accent_background;
    public static final int actionBarIcon = com.ss.android.article.base.R.drawable.action_bar_icon;
    public static final int adLabelIcon = com.ss.android.article.base.R.drawable.ad_label_icon;
    public static final int buttonBackground = com.ss.android.article.base.R.drawable.button_background;
    public static final int buttonIcon = com.ss.android.article.base.R.drawable.button_icon;
    public static final int commentIcon = com.ss.android.article.base.R.drawable.comment_icon;
    public static final int letterBackground = com.ss.android.article.base.R.drawable.letter_background;
    public static final int moreIcon = com.ss.android.article.base.R.drawable.more_icon;
    /**
     * The top and bottom shadows are two separate drawables, so editing one resource leaves the
     * other unchanged.
     */
    public static final int overlayBottomShadow = com.ss.android.article.base.R.drawable.overlay_bottom_shadow;
    public static final int overlayTopShadow = com.ss.android.article.base.R.drawable.overlay_top_shadow;
    public static final int playIcon = com.ss.android.article.base.R.drawable.play_icon;
    public static final int promptActionIcon = com.ss.android.article.base.R.drawable.prompt_action_icon;
    public static final int promptBackground = com.ss.android.article.base.R.drawable.prompt_background;
    public static final int promptIcon = com.ss.android.article.base.R.drawable.prompt_icon;
    public static final int thumbBackground = com.ss.android.article.base.R.drawable.thumb_background;
    public static final int thumbForeground = com.ss.android.article.base.R.drawable.thumb_foreground;
    public static final int videoAlphaIcon = com.ss.android.article.base.R.drawable.video_alpha_icon;
    public static final int videoIcon = com.ss.android.article.base.R.drawable.video_icon;
    public static final int videoRightIcon = com.ss.android.article.base.R.drawable.video_right_icon;
    public static final int videoSourceIcon = com.ss.android.article.base.R.drawable.video_source_icon;
}
