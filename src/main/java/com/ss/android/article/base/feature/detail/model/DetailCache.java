package com.ss.android.article.base.feature.detail.model;

import java.util.Map;

/**
 * The request params shared with the detail page; the feed clears them (null) when it is destroyed.
 */
public class DetailCache {
    private static Map params;

    public static void setParams(Map params) {
        DetailCache.params = params;
    }
}
