package com.ss.android.article.base.feature.detail.model;

import java.util.Map;

/**
 * The details the feed has prefetched, by item key (FeedPresenter's detail cache, handed over when
 * its category is shown; the feed clears it (null) when it is destroyed). The detail loaders read
 * it before they load a detail themselves.
 */
public class DetailCache {
    private static Map params;

    public static void setParams(Map params) {
        DetailCache.params = params;
    }

    /** The prefetched detail for the item key, or null when the feed has none (yet). */
    public static ArticleDetail getCachedDetail(String key) {
        Map map = params;
        if (map == null || key == null) {
            return null;
        }
        Object detail = map.get(key);
        return detail instanceof ArticleDetail ? (ArticleDetail) detail : null;
    }
}
