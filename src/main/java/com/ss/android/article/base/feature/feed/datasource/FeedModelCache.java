package com.ss.android.article.base.feature.feed.datasource;

import java.util.HashMap;

/**
 * Keeps the feed providers of the categories already shown, keyed by category name, so that a
 * feed screen that is built again finds its data.
 */
public class FeedModelCache {

    private static final FeedModelCache INSTANCE = new FeedModelCache();

    private final HashMap<String, FeedDataProvider> providers = new HashMap<>();

    public static FeedModelCache getInstance() {
        return INSTANCE;
    }

    public synchronized FeedDataProvider get(String category) {
        return providers.get(category);
    }

    public synchronized void put(FeedDataProvider provider) {
        if (provider != null && provider.category != null) {
            providers.put(provider.category.taskName, provider);
        }
    }
}
