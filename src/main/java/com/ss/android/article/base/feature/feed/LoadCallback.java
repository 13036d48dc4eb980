package com.ss.android.article.base.feature.feed;

/**
 * Told when a load has finished.
 */
public interface LoadCallback extends FeedListController.LoadCallback {
}
