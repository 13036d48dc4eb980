/*
 * An AsyncTask whose background step calls the fragment's clearCache and returns null; it has no
 * onPostExecute, so nothing runs back on the main thread when clearing ends.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Clears the feed's cache off the main thread (run through AsyncExecutor).
 */
public class CacheCleanRunnable extends AsyncTask<Void, Void, Void> {
    final ArticleRecentFragment fragment;
    final Context context;

    CacheCleanRunnable(ArticleRecentFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... params) {
        fragment.clearCache();
        return null;
    }
}
