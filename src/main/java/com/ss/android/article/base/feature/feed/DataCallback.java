package com.ss.android.article.base.feature.feed;

/**
 * Receives a result (a dialog, a report answer) once it is ready.
 */
public interface DataCallback extends FeedListController.DataCallback {
}
