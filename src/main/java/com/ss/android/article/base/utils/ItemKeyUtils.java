package com.ss.android.article.base.utils;

import com.ss.android.article.base.feature.model.Article;

/**
 * Keys of one article for impressions and item lookups: the article item key of
 * Article.buildItemKey (no ad), optionally followed by an extra id such as the video id.
 */
public final class ItemKeyUtils {
    private ItemKeyUtils() {
    }

    public static String buildKey(long groupId, long itemId) {
        return Article.buildItemKey(groupId, itemId, 0);
    }

    public static String buildKey(long groupId, long itemId, String extra) {
        String key = buildKey(groupId, itemId);
        return extra == null || extra.length() == 0 ? key : key + "_" + extra;
    }
}
