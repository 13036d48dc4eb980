/*
 * Aliases the base module's color ids and the MessageTabLineView styleable entries under shorter
 * camelCase names grouped by kind.
 */
package com.ss.android.article.base;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ArticleAppData {
    /**
     * Color ids only; tag colors have text, night and operate variants by name, plus a night
     * border.
     */
    public static final class Color2 {
        public static final int accent = com.ss.android.article.base.R.color.accent;
        public static final int tabLineNormal = com.ss.android.article.base.R.color.tab_line_normal;
        public static final int tagBackgroundOperate = com.ss.android.article.base.R.color.tag_background_operate;
        public static final int tagBorderNight = com.ss.android.article.base.R.color.tag_border_night;
        public static final int tagText = com.ss.android.article.base.R.color.tag_text;
        public static final int tagTextNight = com.ss.android.article.base.R.color.tag_text_night;
        public static final int tagTextOperate = com.ss.android.article.base.R.color.tag_text_operate;
    }

    /**
     * messageTabLineView is the attribute array to pass to obtainStyledAttributes; the four ints
     * below are indexes into the returned TypedArray, not attribute ids, so read them with calls
     * such as getColor(index, default).
     */
    public static final class Styleable {
        /**
         * This field refers to the same array object as the R field, not a copy.
         */
        public static final int[] messageTabLineView = com.ss.android.article.base.R.styleable.MessageTabLineView;
        public static final int messageTabLineViewLineWidth = com.ss.android.article.base.R.styleable.MessageTabLineView_lineWidth;
        public static final int messageTabLineViewNormalColor = com.ss.android.article.base.R.styleable.MessageTabLineView_normalColor;
        public static final int messageTabLineViewSelectedColor = com.ss.android.article.base.R.styleable.MessageTabLineView_selectedColor;
        public static final int messageTabLineViewTabCount = com.ss.android.article.base.R.styleable.MessageTabLineView_tabCount;
    }
}
