package com.ss.android.article.base.feature.feed.presenter;

import android.content.Context;

/**
 * Holds the feed preload back until the main screen is up: when it is un-paused, the preload of
 * the default categories (datasource.FeedPreloadManager) is started if it has not run yet.
 */
public class FeedPreloadManager {
    private static FeedPreloadManager instance;

    private FeedPreloadManager() {
    }

    public static synchronized FeedPreloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new FeedPreloadManager();
        }
        return instance;
    }

    public void setPaused(boolean paused) {
        if (!paused) {
            com.ss.android.article.base.feature.feed.datasource.FeedPreloadManager.getInstance().preload();
        }
    }
}
