package com.ss.android.article.base.feature.app.cache;

import android.content.Context;

import com.ss.android.article.base.feature.app.db.ArticleDBHelper;

/**
 * Keeps the cached copies of a feed article up to date after its web page was loaded: the article
 * row the feed reads (its preload time) and the cached detail (its cache time).
 */
public class FeedCacheManager {
    private static FeedCacheManager instance;

    private final ArticleDBHelper db;

    private FeedCacheManager(Context context) {
        this.db = ArticleDBHelper.getInstance(context);
    }

    public static synchronized FeedCacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new FeedCacheManager(context);
        }
        return instance;
    }

    /** article: the feed's article row (true) or the cached detail (false) gets the time. */
    public void updateCache(long groupId, long itemId, long time, boolean article) {
        if (db == null) {
            return;
        }
        if (article) {
            db.updatePreloadTime(groupId, itemId, time, true);
        } else {
            db.updateDetailTime(groupId, itemId, time);
        }
    }
}
