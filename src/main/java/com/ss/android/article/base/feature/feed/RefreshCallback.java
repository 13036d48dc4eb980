package com.ss.android.article.base.feature.feed;

/**
 * Told when a refresh is asked for.
 */
public interface RefreshCallback extends FeedListController.RefreshCallback {
}
