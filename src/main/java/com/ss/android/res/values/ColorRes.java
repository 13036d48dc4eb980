/*
 * Gives camelCase names to color ids of the base module, one per field, each read from R.color
 * under the same resource name in snake_case: accentText comes from accent_text. The values are
 * resource ids, not ARGB colors; Resources.getColor or ContextCompat.getColor turns them into
 * colors.
 */
package com.ss.android.res.values;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ColorRes {
    /**
     * All twenty-three fields point into R.color, so every value is a color resource id.
     */
    public static final int accentText = com.ss.android.article.base.R.color.accent_text;
    public static final int actionBarDividerBottom = com.ss.android.article.base.R.color.action_bar_divider_bottom;
    public static final int actionBarDividerTop = com.ss.android.article.base.R.color.action_bar_divider_top;
    public static final int actionText = com.ss.android.article.base.R.color.action_text;
    /**
     * Reads the same ad_source_text id that res.detail.ResColor exposes as ad_source_text, so both
     * names lead to one color.
     */
    public static final int adSourceText = com.ss.android.article.base.R.color.ad_source_text;
    public static final int buttonText = com.ss.android.article.base.R.color.button_text;
    public static final int cellBackground = com.ss.android.article.base.R.color.cell_background;
    public static final int iconBackground = com.ss.android.article.base.R.color.icon_background;
    public static final int infoBackground = com.ss.android.article.base.R.color.info_background;
    /**
     * keywordHighlight and keywordSpan are separate resources, so changing one color leaves the
     * other as it is.
     */
    public static final int keywordHighlight = com.ss.android.article.base.R.color.keyword_highlight;
    public static final int keywordSpan = com.ss.android.article.base.R.color.keyword_span;
    public static final int letterText = com.ss.android.article.base.R.color.letter_text;
    public static final int overlayBackground = com.ss.android.article.base.R.color.overlay_background;
    public static final int overlayText = com.ss.android.article.base.R.color.overlay_text;
    /**
     * The three prompt fields are separate ids for action text, divider and text, each changed on
     * its own.
     */
    public static final int promptActionText = com.ss.android.article.base.R.color.prompt_action_text;
    public static final int promptDivider = com.ss.android.article.base.R.color.prompt_divider;
    public static final int promptText = com.ss.android.article.base.R.color.prompt_text;
    public static final int secondaryText = com.ss.android.article.base.R.color.secondary_text;
    public static final int sourceSubtitleText = com.ss.android.article.base.R.color.source_subtitle_text;
    public static final int sourceText = com.ss.android.article.base.R.color.source_text;
    public static final int titleText = com.ss.android.article.base.R.color.title_text;
    public static final int videoDiggText = com.ss.android.article.base.R.color.video_digg_text;
    public static final int videoDivider = com.ss.android.article.base.R.color.video_divider;
}
