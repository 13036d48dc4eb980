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

    /**
     * The kept provider, else the one the splash preloaded for the category (handed on once).
     */
    public synchronized FeedDataProvider get(String category) {
        FeedDataProvider provider = providers.get(category);
        if (provider == null) {
            FeedTask task = FeedPreloadManager.getInstance().getTask(category);
            if (task instanceof FeedDataProvider) {
                FeedPreloadManager.getInstance().removeTask(task);
                provider = (FeedDataProvider) task;
            }
        }
        return provider;
    }

    public synchronized void put(FeedDataProvider provider) {
        if (provider != null && provider.category != null) {
            providers.put(provider.category.taskName, provider);
        }
    }
}
