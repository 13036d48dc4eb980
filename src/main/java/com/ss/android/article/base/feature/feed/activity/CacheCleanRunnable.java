package com.ss.android.article.base.feature.feed.activity;

import android.content.Context;

/**
 * Clears the feed's cache off the main thread.
 */
public class CacheCleanRunnable implements Runnable {
    final ArticleRecentFragment fragment;
    final Context context;

    CacheCleanRunnable(ArticleRecentFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void run() {
        fragment.clearCache();
    }
}
