package com.ss.android.article.base.feature.app;

/**
 * Tells the articles that need the special detail page: cells in the ugc style (flag 0x80) and
 * groups marked with 0x20000 (pure articles and flagged videos).
 */
public class DetailFlags {
    private DetailFlags() {
    }

    public static boolean isSpecialFlags(long flags) {
        return (flags & 0x80) > 0;
    }

    public static boolean isSpecialGroupFlags(int groupFlags) {
        return (groupFlags & 0x20000) > 0;
    }
}
