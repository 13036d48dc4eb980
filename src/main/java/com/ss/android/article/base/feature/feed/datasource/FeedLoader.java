package com.ss.android.article.base.feature.feed.datasource;

/**
 * Loads feed data for requests of type T.
 */
public interface FeedLoader<T> extends FeedTask<T> {

    void requestFeed(T request);

    void requestFeedWithReset(T request, boolean abortNow);
}
